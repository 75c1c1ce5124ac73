/*
 * Holds a key, a value and a type string as a protobuf nano message. The constructor's clear()
 * makes all three empty; writeTo and computeSerializedSize skip empty strings, so an empty field
 * adds nothing to the output, and mergeFrom overwrites only the fields present in the input.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TeacherKeyValue extends MessageNano {
    public String key;
    public String type;
    public String value;

    public TeacherKeyValue() {
        clear();
    }

    public TeacherKeyValue clear() {
        this.key = "";
        this.value = "";
        this.type = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Output order is key (1), value (2), type (3), following field numbers rather than
     * declaration order; none of the fields may be null, since each is compared with equals.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }

        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }

        if (!this.type.equals("")) {
            output.writeString(3, this.type);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }

        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
        }

        return size;
    }

    /**
     * Tags are field number << 3 | 2 for strings, giving 10, 18 and 26. Tag 0 ends the input;
     * unknown fields are skipped, and a false return from parseUnknownField stops reading.
     */
    @Override
    public TeacherKeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    this.type = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
