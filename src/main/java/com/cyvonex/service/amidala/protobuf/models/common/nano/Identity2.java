/*
 * Encodes and decodes a message of three string fields, numbered 1 to 3, with the nano protobuf
 * runtime; unlike most messages here, it has no shared empty array. Empty strings are the default
 * and are omitted by both writeTo and computeSerializedSize, and readFrom fills fields until the
 * input ends.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Identity2 extends MessageNano {
    public String id;
    public String type;
    public String value;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Delegates to readFrom, which does not clear existing values before reading.
        return readFrom(input);
    }

    public Identity2() {
        clear();
    }

    public Identity2 clear() {
        this.id = "";
        this.type = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Skipping empty values keeps the encoding minimal; a decoder that sees no field 1 falls
        // back to the same empty default.
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }
        if (!this.value.equals("")) {
            output.writeString(3, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (!this.value.equals("")) {
            // The size sum must follow writeTo's conditions exactly: a mismatch would make an
            // enclosing message's length prefix disagree with the bytes written.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.value);
        }
        return size;
    }

    public Identity2 readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 as length-delimited; if a value arrives twice, the last
                    // one is kept.
                    this.id = input.readString();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                case 26:
                    this.value = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
