/*
 * A protobuf nano message with two byte-array fields: payload as field 1 and signature as field 2.
 * writeTo and computeSerializedSize skip an array with empty contents. mergeFrom fills the fields
 * from wire tags 10 and 18 and passes any other tag to parseUnknownField.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class BinaryPayload extends MessageNano
{
    /**
     * Kept non-null by clear; a null fails the empty test in writeTo and would be handed to
     * writeBytes.
     */
    public byte[] payload;
    public byte[] signature;
    
    
    public BinaryPayload() {
        this.clear();
    }
    
    /**
     * Sets cachedSize to -1, which MessageNano reads as not yet computed, so the next size query
     * recomputes it.
     */
    public BinaryPayload clear() {
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.signature = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Arrays.equals compares contents, so any array with the same contents as WireFormatNano.EMPTY_BYTES
        // counts as unset and is omitted, not only that instance.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.payload);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.signature);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same content test as writeTo, so the size covers exactly the arrays written.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
        }
        if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.signature);
        }
        return size;
    }
    
    /**
     * Does not clear first, so fields absent from the input keep their values. A repeated tag
     * replaces the earlier array, so the last one wins.
     */
    public BinaryPayload mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1 shifted left by 3 (8) plus wire type 2, for length-delimited
                // data.
                case 10: {
                    this.payload = input.readBytes();
                    continue;
                }
                // Tag 18 is field 2: 2 × 8 + 2.
                case 18: {
                    this.signature = input.readBytes();
                    continue;
                }
            }
        }
    }
}
