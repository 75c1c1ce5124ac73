/*
 * Wraps a single text string as protobuf field 1, and is nested by ContentDetail as field 5. The
 * string is written and counted only when non-empty. Parsing reads tag 10 into it and skips other
 * fields.
 */
package com.cyvonex.service.amidala.protobuf.mobile.display.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Tag2 extends MessageNano {

    // optional string text = 1;
    public String text;

    public Tag2() {
        clear();
    }

    public Tag2 clear() {
        text = "";
        // Resetting the cached size to -1 forces the next size query to recount, since text has
        // just changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty text contributes nothing, so an empty Tag2 serializes to zero bytes. Its parent
        // still writes a tag and a zero length for it whenever the reference is non-null.
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public Tag2 parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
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
            }
        }
    }

}
