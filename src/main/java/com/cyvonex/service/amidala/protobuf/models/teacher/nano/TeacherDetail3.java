/*
 * Holds one message of twenty-two numbered fields (strings, an int level, a repeated string field,
 * and single and repeated nested messages) and converts it to and from the protocol buffer wire
 * format through the nano MessageNano contract. clear() resets every field to its default and
 * marks the size cache stale, and the constructor calls it so no string field starts out null.
 * computeSerializedSize and writeTo walk the fields in the same order under the same skip rules,
 * so the counted size matches the bytes written. readFrom consumes tags until end of input and
 * merges into the current state rather than replacing it.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.LevelInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.ProgressItem;

import java.io.IOException;

/**
 * Field numbers on the wire run from 1 to 22 in the order the fields are declared, which is also
 * the order writeTo emits them.
 */
public final class TeacherDetail3 extends
        com.google.protobuf.nano.MessageNano {

    public String title;
    public String description;
    public String category;
    /**
     * Written as field 4 only when non-zero, but readFrom keeps only 0 or 1 for it and drops any
     * other number it reads.
     */
    public int level;
    public String grade;
    public String stage;

    public String region;
    public String timezone;
    public String country;
    /**
     * Repeated field 10; null entries are skipped both when sizing and when writing, so they are
     * gone after a write and read.
     */
    public String[] tags;
    public String city;
    public String street;

    public String postcode;
    public String phone;
    /**
     * Nested messages stay null until set or until readFrom meets their tag, and null means the
     * field is left out of the output.
     */
    public TeacherDetail2 schedule;
    public LevelInfo avatar;
    public ProgressItem[] lessonItems;
    public com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile[] tagItems;
    public com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherKeyValue badge;

    public com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherLabel label;

    public com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherKeyValue2 course;
    public String remarks;

    /**
     * Delegates to readFrom, so merging from a buffer follows the same overwrite-and-append rules
     * as a direct read.
     */
    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Empty constructor.
     */
    public TeacherDetail3() {
        // Calling clear() here is what makes the string fields empty instead of null; writeTo and
        // computeSerializedSize call equals on them and would throw on null.
        this.clear();
    }

    /**
     * Clear all fields so that they return to the default values.
     * @return this
     */
    public TeacherDetail3 clear() {
        title = "";
        description = "";
        category = "";
        level = 0;
        grade = "";
        stage = "";
        region = "";
        timezone = "";
        country = "";
        // Empty arrays from the runtime stand for no elements; readFrom builds a new array instead
        // of writing into the one held.
        tags = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        city = "";
        street = "";
        postcode = "";
        phone = "";
        schedule = null;
        avatar = null;
        lessonItems = ProgressItem.getEmptyArray();
        tagItems = com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile.emptyArray();
        badge = null;
        label = null;
        course = null;
        remarks = "";
        // -1 marks the cached serialized size as unknown, so the runtime recomputes it the next
        // time the size is asked for.
        cachedSize = -1;
        return this;
    }

    /**
     * Emits each field with its number only when it differs from its default (empty string, zero,
     * null or empty array). Must test the same fields under the same conditions as
     * computeSerializedSize, because nested messages are written behind a length prefix taken from
     * that computation.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (!this.category.equals("")) {
            output.writeString(3, this.category);
        }
        if (this.level != 0) {
            output.writeInt32(4, this.level);
        }
        if (!this.grade.equals("")) {
            output.writeString(5, this.grade);
        }
        if (!this.stage.equals("")) {
            output.writeString(6, this.stage);
        }
        if (!this.region.equals("")) {
            output.writeString(7, this.region);
        }
        if (!this.timezone.equals("")) {
            output.writeString(8, this.timezone);
        }
        if (!this.country.equals("")) {
            output.writeString(9, this.country);
        }
        // Each non-null element becomes its own field 10 record; the array as a whole carries no
        // length prefix.
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }
        if (!this.city.equals("")) {
            output.writeString(11, this.city);
        }
        if (!this.street.equals("")) {
            output.writeString(12, this.street);
        }
        if (!this.postcode.equals("")) {
            output.writeString(13, this.postcode);
        }
        if (!this.phone.equals("")) {
            output.writeString(14, this.phone);
        }
        if (this.schedule != null) {
            output.writeMessage(15, this.schedule);
        }
        if (this.avatar != null) {
            output.writeMessage(16, this.avatar);
        }
        // Each non-null element becomes a separate length-delimited field 17 record, and readFrom
        // later gathers consecutive records with that tag back into one array.
        if (this.lessonItems != null && this.lessonItems.length > 0) {
            for (int i = 0; i < this.lessonItems.length; i++) {
                ProgressItem element = this.lessonItems[i];
                if (element != null) {
                    output.writeMessage(17, element);
                }
            }
        }
        if (this.tagItems != null && this.tagItems.length > 0) {
            for (int i = 0; i < this.tagItems.length; i++) {
                com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile element = this.tagItems[i];
                if (element != null) {
                    output.writeMessage(18, element);
                }
            }
        }
        if (this.badge != null) {
            output.writeMessage(19, this.badge);
        }
        if (this.label != null) {
            output.writeMessage(20, this.label);
        }
        if (this.course != null) {
            output.writeMessage(21, this.course);
        }
        if (!this.remarks.equals("")) {
            output.writeString(22, this.remarks);
        }
        super.writeTo(output);
    }

    /**
     * Starts from the superclass total and adds, for each field writeTo would emit, its tag, any
     * length prefix and its payload. Example: title "Math" adds 1 tag byte, 1 length byte and 4
     * data bytes, so 6.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.category);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
        }
        if (!this.grade.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.grade);
        }
        if (!this.stage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.stage);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.region);
        }
        if (!this.timezone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.timezone);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.country);
        }
        // Tag bytes are counted apart because computeStringSizeNoTag covers only the length prefix
        // and the text; for tags "a" and "bc" that is (1+1)+(1+2)=5 data bytes plus 2 tag bytes, 7
        // in all.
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
            // Field 10's tag value, 82, is below 128, so its varint takes one byte, which is what
            // the fixed per-element count relies on.
            size += dataSize;
            // one tag byte per non-null element
            size += 1 * dataCount;
        }
        if (!this.city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.city);
        }
        if (!this.street.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.street);
        }
        if (!this.postcode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.postcode);
        }
        if (!this.phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.phone);
        }
        // computeMessageSize covers the tag, the length prefix and the nested message's own
        // serialized size.
        if (this.schedule != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.schedule);
        }
        // Field 16's tag, 130, is 128 or more and needs two varint bytes, so fields 16 to 22 each
        // carry a two-byte tag while fields 1 to 15 carry one.
        if (this.avatar != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.avatar);
        }
        if (this.lessonItems != null && this.lessonItems.length > 0) {
            for (int i = 0; i < this.lessonItems.length; i++) {
                ProgressItem element = this.lessonItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                }
            }
        }
        if (this.tagItems != null && this.tagItems.length > 0) {
            for (int i = 0; i < this.tagItems.length; i++) {
                com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile element = this.tagItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(18, element);
                }
            }
        }
        if (this.badge != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.badge);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.label);
        }
        if (this.course != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.course);
        }
        if (!this.remarks.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.remarks);
        }
        return size;
    }

    /**
     * Reads tag after tag until readTag returns 0 at end of input, switching on the whole tag,
     * which is field number times 8 plus wire type; wire type 2 means length-delimited and 0 a
     * varint, so field 1 as a string is 10 and field 4 as an int is 32. Strings and level are
     * overwritten, nested messages are read into any instance already held, and repeated fields
     * are appended to.
     */
    public TeacherDetail3 readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Any tag not listed is skipped, including a known field number with an unexpected
                // wire type such as 8 for field 1; a false result from the skip ends parsing and
                // returns what was read so far. Having default first changes nothing, since a
                // switch matches by value.
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                     this.title  = input.readString();
                    break;
                case 18:
                     this.description  = input.readString();
                    break;
                case 26:
                     this.category  = input.readString();
                    break;
                case 32:
                    int e = input.readInt32();
                    // A value other than 0 or 1 is discarded: continue goes straight back to
                    // reading the next tag and leaves level as it was.
                    switch (e) {
                        case 0:
                        case 1:
                             this.level  = e;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 42:
                     this.grade  = input.readString();
                    break;
                case 50:
                    this.stage = input.readString();
                    break;
                case 58:
                     this.region  = input.readString();
                    break;
                case 66:
                     this.timezone  = input.readString();
                    break;
                case 74:
                     this.country  = input.readString();
                    break;
                case 82:
                    // The runtime counts how many consecutive records with tag 82 start here, this
                    // one included, and rewinds afterwards, so the array is grown once per run.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    // Elements already held are kept and the new ones go after them; with 2 tags
                    // held and a run of 3, the new array has 5 slots.
                    int i = this.tags == null ? 0 : this.tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i);
                    }
                    // The loop stops one short. Every element but the last is followed by
                    // input.readTag(), and the last is read alone so that the outer loop makes that call
                    // next.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.tags = newArray;
                    break;
                case 90:
                     this.city  = input.readString();
                    break;
                case 98:
                     this.street  = input.readString();
                    break;
                case 106:
                     this.postcode  = input.readString();
                    break;
                case 114:
                     this.phone  = input.readString();
                    break;
                case 122:
                    // A nested message is created only the first time its tag appears; later
                    // records for the same field are read into the same object and so merge with
                    // it.
                    if (this.schedule == null) {
                        this.schedule = new TeacherDetail2();
                    }
                    input.readMessage( this.schedule);
                    break;
                case 130:
                    if (this.avatar == null) {
                        this.avatar = new LevelInfo();
                    }
                    input.readMessage( this.avatar);
                    break;
                case 138:
                    // Same append pattern as tags, except each slot gets a fresh ProgressItem that
                    // readMessage fills from a length-prefixed body.
                    int arrayLength2 = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                    int i2 = this.lessonItems == null ? 0 : this.lessonItems.length;
                    ProgressItem[] newArray2 = new ProgressItem[i2 + arrayLength2];
                    if (i2 != 0) {
                        System.arraycopy(this.lessonItems, 0, newArray2, 0, i2);
                    }
                    for (; i2 < newArray2.length - 1; i2++) {
                        newArray2[i2] = new ProgressItem();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                    }
                    newArray2[i2] = new ProgressItem();
                    input.readMessage(newArray2[i2]);
                    this.lessonItems = newArray2;
                    break;
                case 146:
                    // Field 18 records become new TeacherProfile elements placed after any already
                    // held.
                    int arrayLength3 = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                    int i3 = this.tagItems == null ? 0 : this.tagItems.length;
                    com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile[] newArray3 = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile[i3 + arrayLength3];
                    if (i3 != 0) {
                        System.arraycopy(this.tagItems, 0, newArray3, 0, i3);
                    }
                    for (; i3 < newArray3.length - 1; i3++) {
                        newArray3[i3] = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                    }
                    newArray3[i3] = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherProfile();
                    input.readMessage(newArray3[i3]);
                    this.tagItems = newArray3;
                    break;
                case 154:
                    if (this.badge == null) {
                        this.badge = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherKeyValue();
                    }
                    input.readMessage( this.badge);
                    break;
                case 162:
                    if (this.label == null) {
                        this.label = new TeacherLabel();
                    }
                    input.readMessage( this.label);
                    break;
                case 170:
                    if (this.course == null) {
                        this.course = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherKeyValue2();
                    }
                    input.readMessage( this.course);
                    break;
                case 178:
                     this.remarks  = input.readString();
                    break;
            }
        }
    }

}
