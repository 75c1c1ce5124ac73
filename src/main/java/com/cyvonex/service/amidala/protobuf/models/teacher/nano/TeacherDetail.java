/*
 * Serializes a record of six scalar fields and one nested Identity2 message with protobuf nano.
 * clear() resets the strings to empty, sex to 0 and contact to null; writeTo and
 * computeSerializedSize emit only non-default fields, treating a null contact as absent, and
 * mergeFrom reads tags until end of input, creating the nested message on demand. Field numbers
 * run 1 to 7 in the order name, code, address, sex, photo, phoneNumber, contact, not in
 * declaration order.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Identity2;

import java.io.IOException;

public final class TeacherDetail extends MessageNano {
    public String name;
    public String address;
    public String code;
    /**
     * Null means absent; this is the only field that may be null, since the strings are compared
     * with equals during output.
     */
    public Identity2 contact;
    public String photo;
    public int sex;
    public String phoneNumber;

    public TeacherDetail() {
        clear();
    }

    public TeacherDetail clear() {
        this.name = "";
        this.code = "";
        this.address = "";
        this.sex = 0;
        this.photo = "";
        this.phoneNumber = "";
        this.contact = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        if (!this.code.equals("")) {
            output.writeString(2, this.code);
        }

        if (!this.address.equals("")) {
            output.writeString(3, this.address);
        }

        if (this.sex != 0) {
            output.writeInt32(4, this.sex);
        }

        if (!this.photo.equals("")) {
            output.writeString(5, this.photo);
        }

        if (!this.phoneNumber.equals("")) {
            output.writeString(6, this.phoneNumber);
        }

        // writeMessage prefixes the nested message with its length, so contact is written as one
        // length-delimited field 7.
        if (this.contact != null) {
            output.writeMessage(7, this.contact);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
        }

        if (!this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.address);
        }

        if (this.sex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sex);
        }

        if (!this.photo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.photo);
        }

        if (!this.phoneNumber.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.phoneNumber);
        }

        if (this.contact != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.contact);
        }

        return size;
    }

    /**
     * Merges into existing values, so absent fields keep their current content. Tag examples: 32 =
     * 4 << 3 | 0 is sex as a varint, 58 = 7 << 3 | 2 is the length-delimited contact.
     */
    @Override
    public TeacherDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.code = input.readString();
                    break;
                case 26:
                    this.address = input.readString();
                    break;
                // Only 0 and 1 are stored; any other number, e.g. 2, is consumed and ignored, and
                // sex keeps its earlier value.
                case 32:
                    int value = input.readInt32();
                    // only known values are accepted
                    switch (value) {
                        case 0:
                        case 1:
                            this.sex = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 42:
                    this.photo = input.readString();
                    break;
                case 50:
                    this.phoneNumber = input.readString();
                    break;
                case 58:
                    // Reusing an existing contact means a second occurrence of field 7, or a merge
                    // into an already filled instance, merges into the nested message instead of
                    // replacing it; a new Identity2 is created only when none is held.
                    if (this.contact == null) {
                        this.contact = new Identity2();
                    }

                    input.readMessage(this.contact);
                    break;
                // Unrecognised fields are skipped and not retained; if parseUnknownField returns
                // false, the read ends early with the fields parsed so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
