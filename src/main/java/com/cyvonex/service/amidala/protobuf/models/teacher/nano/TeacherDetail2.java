/*
 * Holds a teacher's five contact strings, two nested messages and two repeated fields, and
 * converts them to and from the protobuf binary wire format through the nano runtime. The runtime
 * sizes a message with computeSerializedSize before writeTo emits bytes, so both methods test
 * every field the same way: empty strings, null nested messages and null array entries are left
 * out. mergeFields reads tags until the input ends. It overwrites strings, merges into nested
 * messages that already exist, and appends repeated entries after the ones already held. clear
 * sets the defaults that these checks treat as absent.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Detail;
import com.cyvonex.service.amidala.protobuf.models.common.nano.RequestContext;

import java.io.IOException;

public final class TeacherDetail2 extends MessageNano {

    public String name;
    public String avatar;
    public String email;
    public String phone;
    public String address;
    /**
     * Nested message sent as field 6; null means absent, and decoding creates it the first time
     * field 6 appears.
     */
    public Contact schedule;
    public RequestContext profile;
    /**
     * Repeated string field 8; each non-null entry goes out under its own tag, and null entries
     * are skipped.
     */
    public String[] tags;
    public Detail[] courses;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Decoding goes through mergeFields, so calling this on a filled instance merges into it
        // rather than replacing it.
        return mergeFields(input);
    }

    public TeacherDetail2() {
        // Starting from clear() leaves every string non-null, which writeTo and
        // computeSerializedSize rely on because they call equals on each one.
        clear();
    }

    public TeacherDetail2 clear() {
        name = "";
        avatar = "";
        email = "";
        phone = "";
        address = "";
        schedule = null;
        profile = null;
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        courses = Detail.emptyArray();
        // -1 marks the stored size as unknown, so the runtime recomputes it through
        // computeSerializedSize before the next write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A string equal to the empty default is omitted; a null string here throws
        // NullPointerException.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.avatar.equals("")) {
            output.writeString(2, this.avatar);
        }
        if (!this.email.equals("")) {
            output.writeString(3, this.email);
        }
        if (!this.phone.equals("")) {
            output.writeString(4, this.phone);
        }
        if (!this.address.equals("")) {
            output.writeString(5, this.address);
        }
        Contact contact = this.schedule;
        if (contact != null) {
            output.writeMessage(6, contact);
        }
        RequestContext profile = this.profile;
        if (profile != null) {
            output.writeMessage(7, profile);
        }
        // Each entry is written as a separate field-8 record rather than one packed block, which
        // is the layout case 66 reads back.
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    output.writeString(8, element);
                }
            }
        }
        if (this.courses != null && this.courses.length > 0) {
            for (int i = 0; i < this.courses.length; i++) {
                Detail element = this.courses[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        // The base class write runs after all known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
        }
        if (!this.email.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.email);
        }
        if (!this.phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.phone);
        }
        if (!this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.address);
        }
        Contact contact = this.schedule;
        if (contact != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, contact);
        }
        RequestContext profile = this.profile;
        if (profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, profile);
        }
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Tag 66 is below 128, so its varint takes one byte per entry; three non-null tags add
            // 3 bytes on top of their summed length-prefixed values.
            size += 1 * dataCount;
        }
        if (this.courses != null && this.courses.length > 0) {
            for (int i = 0; i < this.courses.length; i++) {
                Detail element = this.courses[i];
                if (element != null) {
                    // The tagged message size is used per entry, so each course's tag and length
                    // prefix are counted.
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        return size;
    }

    public TeacherDetail2 mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which leaves the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped, not stored; a false result stops parsing and
                    // returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is (field << 3) | wire type; 10 is field 1 with the length-delimited type
                // 2, and 50 is field 6.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.avatar = input.readString();
                    break;
                case 26:
                    this.email = input.readString();
                    break;
                case 34:
                    this.phone = input.readString();
                    break;
                case 42:
                    this.address = input.readString();
                    break;
                case 50:
                    // An existing nested message is merged into, so repeated occurrences of field
                    // 6 combine instead of replacing each other.
                    if (this.schedule == null) {
                        this.schedule = new Contact();
                    }
                    input.readMessage(this.schedule);
                    break;
                case 58:
                    if (this.profile == null) {
                        this.profile = new RequestContext();
                    }
                    input.readMessage(this.profile);
                    break;
                case 66: {
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.tags == null ? 0 : this.tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i);
                    }
                    // Example: with 2 tags held and 3 new, the array has 5 slots; slots 2 and 3
                    // are read here, each followed by consuming the next tag 66, and slot 4 is
                    // read after the loop, leaving the following tag for the outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.tags = newArray;
                    break;
                }
                case 74: {
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.courses == null ? 0 : this.courses.length;
                    Detail[] newArray = new Detail[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.courses, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        // Each course is a fresh Detail filled by readMessage, unlike the single
                        // nested fields, which merge into an existing instance.
                        newArray[i] = new Detail();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Detail();
                    input.readMessage(newArray[i]);
                    this.courses = newArray;
                    break;
                }
            }
        }
    }
}
