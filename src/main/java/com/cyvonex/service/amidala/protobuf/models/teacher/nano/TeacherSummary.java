/*
 * Carries a teacher's identifiers, names, status, avatar, time zone and a list of Attributes
 * messages, and moves them through the protobuf wire format with the nano runtime. writeTo and
 * computeSerializedSize apply the same checks, so default-valued fields take no bytes. mergeFields
 * overwrites strings, accepts only status values 0 and 1, and appends each run of field-7 entries
 * to the list already held.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;

import java.io.IOException;

/**
 * Message of six scalar fields and repeated attributes (field 7). String fields must be non-null,
 * since writeTo calls equals on them.
 */
public final class TeacherSummary extends MessageNano {

    public String id;
    public String fullName;
    public String showName;
    /**
     * Decoding accepts only 0 or 1, but writeTo sends any non-zero value set directly.
     */
    public int status;
    public String avatar;
    public String timeZone;
    public Attributes[] attributes;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Delegates to mergeFields, so decoding into a filled instance merges rather than
        // replaces.
        return mergeFields(input);
    }

    public TeacherSummary() {
        clear();
    }

    /**
     * Resets every field to its unset value. attributes becomes a shared empty array, not null.
     * cachedSize -1 marks the stored size as stale.
     */
    public TeacherSummary clear() {
        id = "";
        fullName = "";
        showName = "";
        status = 0;
        avatar = "";
        timeZone = "";
        attributes = Attributes.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.fullName.equals("")) {
            output.writeString(2, this.fullName);
        }
        if (!this.showName.equals("")) {
            output.writeString(3, this.showName);
        }
        // A status of 0 is treated as unset and left out.
        if (this.status != 0) {
            output.writeInt32(4, this.status);
        }
        if (!this.avatar.equals("")) {
            output.writeString(5, this.avatar);
        }
        if (!this.timeZone.equals("")) {
            output.writeString(6, this.timeZone);
        }
        // Each non-null attribute is written as its own field-7 record; null entries are skipped.
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; i++) {
                Attributes element = this.attributes[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        // The base class write runs after every known field.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.fullName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.fullName);
        }
        if (!this.showName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.showName);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.avatar);
        }
        if (!this.timeZone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.timeZone);
        }
        // Must skip null attributes exactly as writeTo does, or the size and the written bytes
        // disagree.
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; i++) {
                Attributes element = this.attributes[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        return size;
    }

    public TeacherSummary mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of the input, which returns through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped; a false result stops parsing and keeps what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with the length-delimited wire type; a later occurrence
                // overwrites an earlier one.
                case 10:
                    this.id = input.readString();
                    break;
                case 18:
                    this.fullName = input.readString();
                    break;
                case 26:
                    this.showName = input.readString();
                    break;
                // Tag 32 is field 4 as a varint.
                case 32: {
                    int value = input.readInt32();
                    // Values outside 0 and 1 are dropped and the previous status is kept: reading
                    // 2 into a message whose status is 1 leaves it at 1.
                    switch (value) {
                        case 0:
                        case 1:
                            this.status = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 42:
                    this.avatar = input.readString();
                    break;
                case 50:
                    this.timeZone = input.readString();
                    break;
                // Tag 58 is (7 << 3) | 2. The run of entries is appended after existing attributes.
                // The final element is read after the loop, so the call between elements is not
                // made past it.
                case 58: {
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    // A null array counts as empty, so decoding still works after attributes was
                    // set to null directly.
                    int i = this.attributes == null ? 0 : this.attributes.length;
                    Attributes[] newArray = new Attributes[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.attributes, 0, newArray, 0, i);
                    }
                    // Example: with no attributes held and one new entry, the array has one slot,
                    // the loop is skipped, and that single entry is read below without consuming a
                    // further tag.
                    while (i < newArray.length - 1) {
                        // Every entry gets a fresh Attributes instance, so entries read from the
                        // input never share state.
                        newArray[i] = new Attributes();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Attributes();
                    input.readMessage(newArray[i]);
                    this.attributes = newArray;
                    break;
                }
            }
        }
    }
}
