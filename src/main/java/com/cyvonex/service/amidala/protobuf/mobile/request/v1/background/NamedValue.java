/*
 * Pairs a name with a value as string fields 1 and 2 of a protobuf nano message. Empty strings
 * count as unset: neither writeTo nor computeSerializedSize includes them, and readFrom assigns
 * only the fields that appear in the stream, stopping at tag 0, which marks the end of input.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NamedValue extends MessageNano {
    public String name;
    public String value;

    public NamedValue() {
        this.clear();
    }

    public NamedValue clear() {
        this.name = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        // An empty value is omitted, so a reader cannot tell it apart from a value that was never
        // set.
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.NamedValue readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // 10 and 18 are fields 1 and 2 with wire type 2. If a field occurs twice, the later
            // string wins.
            if (tag != 10) {
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.value = input.readString();
                }
            } else {
                this.name = input.readString();
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
