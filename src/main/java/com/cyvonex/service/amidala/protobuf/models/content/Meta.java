/*
 * Text and color pair, encoded as protobuf nano fields 1 and 2. Record, Section, Outline and Unit
 * embed it as a nested message and create it lazily while parsing.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Meta extends MessageNano {
    public String text;
    public String color;

    public Meta() {
        clear();
    }

    public Meta clear() {
        this.text = "";
        this.color = "";
        // Resetting the cached size keeps a later size query from returning the length measured
        // before clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty text or color is not written. Both must stay non-null for these equals calls.
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (!this.color.equals("")) {
            output.writeString(2, this.color);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        // Example: text "hi" with color "" gives 1 key byte, 1 length byte and 2 data bytes, so 4.
        if (this.color.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.color);
    }

    @Override
    public Meta mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Field 1 is text and field 2 is color, both length-delimited, and a repeated tag
            // replaces the earlier string.
            if (tag == 10) {
                this.text = input.readString();
            } else if (tag == 18) {
                this.color = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
