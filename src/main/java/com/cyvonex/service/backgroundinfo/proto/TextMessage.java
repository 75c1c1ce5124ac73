/*
 * Wraps one string as protobuf field 1 and leaves it out when it is empty, so empty and unset look
 * the same on the wire.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextMessage extends com.google.protobuf.nano.MessageNano {
    /**
     * Never null: clear sets it to the empty string, and the serializing methods call equals on
     * it.
     */
    public String text;

    public TextMessage() {
        clear();
    }

    public TextMessage clear() {
        this.text = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public com.cyvonex.service.backgroundinfo.proto.TextMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.text.equals("")) {
            // Example: "abc" writes tag 10, length 3 and three bytes, 5 in all. computeStringSize
            // counts UTF-8 bytes, so each non-ASCII character counts as more than one byte.
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    public com.cyvonex.service.backgroundinfo.proto.TextMessage mergeFields(CodedInputByteBufferNano input)
            throws IOException {
        // Tag 10 = field 1 (length-delimited); tag 0 ends the input.
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Decodes the length-prefixed bytes as UTF-8, and a repeated field keeps the
                    // last string.
                    this.text = input.readString();
                    break;
                default:
                    // Unknown tags are skipped, and a false return ends parsing early with the
                    // text read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
