/*
 * Carries two text fields, name as field 1 and value as field 2, encoded as protocol buffer
 * strings through the nano MessageNano contract. Empty strings count as unset and are left out of
 * the output, so a cleared label contributes no bytes of its own.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TeacherLabel extends
        com.google.protobuf.nano.MessageNano {

    public String name;
    public String value;

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Empty constructor.
     */
    public TeacherLabel() {
        this.clear();
    }

    /**
     * Clear all fields so that they return to the default values.
     * @return this
     */
    public TeacherLabel clear() {
        // Both fields must stay non-null, because writeTo and computeSerializedSize call equals on
        // them.
        name = "";
        value = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: name "ab" with an empty value gives 1 tag byte, 1 length byte and 2 data bytes,
        // so 4.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    /**
     * A later record for the same field overwrites an earlier one, and unknown tags are skipped
     * until readTag returns 0.
     */
    public TeacherLabel readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
            }
        }
    }

}
