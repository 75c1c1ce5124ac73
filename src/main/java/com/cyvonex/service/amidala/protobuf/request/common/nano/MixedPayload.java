/*
 * A nano message of two byte arrays (fields 1 and 2) and three strings (fields 3 to 5). writeTo
 * and computeSerializedSize apply the same per-field unset tests, so the computed size matches the
 * output. mergeFrom maps each wire tag back to its field and passes unknown tags to
 * parseUnknownField.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class MixedPayload extends MessageNano
{
    /**
     * The two arrays must stay non-null; a null fails the content test and would reach writeBytes.
     */
    public byte[] blob;
    public byte[] digest;
    /**
     * The three strings must stay non-null, because equals is called on them directly.
     */
    public String label;
    public String description;
    public String source;
    
    
    public MixedPayload() {
        this.clear();
    }
    
    /**
     * Byte arrays reset to WireFormatNano.EMPTY_BYTES and strings to "", which are the values writeTo and computeSerializedSize treat
     * as unset.
     */
    public MixedPayload clear() {
        this.blob = WireFormatNano.EMPTY_BYTES;
        this.digest = WireFormatNano.EMPTY_BYTES;
        this.label = "";
        this.description = "";
        this.source = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Byte arrays are compared by content and strings by equals. computeSerializedSize must apply the same five
        // tests in step.
        if (!Arrays.equals(this.blob, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.blob);
        }
        if (!Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.digest);
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (!this.source.equals("")) {
            output.writeString(5, this.source);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a 3-byte blob and label "x" give (1 tag + 1 length + 3) plus (1 + 1 + 1), so 8
        // bytes, with the other fields left unset.
        if (!Arrays.equals(this.blob, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.blob);
        }
        if (!Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.digest);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.source);
        }
        return size;
    }
    
    /**
     * Reads until tag 0, or until parseUnknownField returns false. Each case replaces its field,
     * so a field seen twice keeps the later value.
     */
    public MixedPayload mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    this.blob = input.readBytes();
                    continue;
                }
                case 18: {
                    this.digest = input.readBytes();
                    continue;
                }
                // Tags 26, 34 and 42 are fields 3, 4 and 5, each with wire type 2: field × 8 + 2.
                case 26: {
                    this.label = input.readString();
                    continue;
                }
                case 34: {
                    this.description = input.readString();
                    continue;
                }
                case 42: {
                    this.source = input.readString();
                    continue;
                }
            }
        }
    }
}
