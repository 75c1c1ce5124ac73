/*
 * Holds one string and two byte arrays and converts them to and from the protobuf nano wire
 * format. clear() sets every field to its default. writeTo and computeSerializedSize emit only the
 * fields that differ from those defaults. mergeFrom reads fields back by tag, so a written message
 * parses back to equal values.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class BinaryPayload extends MessageNano {

    public String text;
    public byte[] data;
    public byte[] extraData;

    public BinaryPayload() {
        clear();
    }

    public BinaryPayload clear() {
        text = "";
        data = WireFormatNano.EMPTY_BYTES;
        extraData = WireFormatNano.EMPTY_BYTES;
        // Minus one marks the serialized size as not yet computed, so the next size query
        // recomputes it after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        // Arrays.equals compares contents, so any zero-length array counts as unset and is left
        // out, not only the shared empty constant.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.extraData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must test exactly the conditions writeTo tests, because callers size buffers and
        // length prefixes from this value before writing.
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.extraData);
        }
        return size;
    }

    @Override
    public BinaryPayload mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type. Tags 10, 18
            // and 26 are fields 1, 2 and 3 as length-delimited values, and 0 means the input is
            // exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.text = input.readString();
                    break;
                }
                case 18: {
                    this.data = input.readBytes();
                    break;
                }
                case 26: {
                    this.extraData = input.readBytes();
                    break;
                }
            }
        }
    }
}
