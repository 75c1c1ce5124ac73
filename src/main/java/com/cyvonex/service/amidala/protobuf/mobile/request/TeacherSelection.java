/*
 * Encodes and decodes a protobuf message with the nano runtime: an ItemInfo header as field 1, a
 * label string as field 2, a repeated TeacherContact list as field 3 and an enabled flag as field
 * 4. reset sets each field to its default and clears the cached size. writeTo and
 * computeSerializedSize skip the same default values and the same null list entries. mergeFrom
 * appends parsed list elements after those already held and overwrites the scalar fields.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherContact;

import java.io.IOException;

public final class TeacherSelection extends MessageNano {

    public ItemInfo header;
    public String   label;
    public TeacherContact[] teachers;
    public boolean  enabled;


    public TeacherSelection() {
        reset();
    }

    public TeacherSelection reset() {
        header = null;
        label = "";
        // A zero-length array rather than null, so the length checks and mergeFrom's append start
        // from 0.
        teachers = TeacherContact.emptyArray();
        enabled = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        // A null or empty array writes nothing; each element goes out as its own field-3 entry.
        if (this.teachers != null && this.teachers.length > 0) {
            for (int i = 0; i < this.teachers.length; i++) {
                TeacherContact element = this.teachers[i];
                // Null entries are not written, so they vanish on a round trip and later entries
                // move down by one index.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // false is the default and is left out; it reads back as false after reset.
        if (this.enabled != false) {
            output.writeBool(4, this.enabled);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same conditions as writeTo(output), field by field, or this sum disagrees with what
     * is written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }

        if (this.teachers != null && this.teachers.length > 0) {
            for (int i = 0; i < this.teachers.length; i++) {
                TeacherContact element = this.teachers[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.enabled != false) {
            // Worked size: a true flag costs 1 tag byte plus 1 value byte, so 2.
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
        }
        return size;
    }

    public TeacherSelection mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                    // existing header.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                // Tag 18 is field 2; the last label read wins.
                case 18:
                    label = input.readString();
                    break;

                case 26: {
                    // Counts this tag and the run of identical tags right after it without
                    // consuming them; the tag already read is included in the count.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    TeacherContact[] newArray;
                    // New elements go after any already held, so merging twice concatenates the
                    // two lists.
                    int i = teachers == null ? 0 : teachers.length;
                    newArray = new TeacherContact[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(teachers, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by another tag 26 in the run,
                    // which is read and dropped here. For example, 2 held plus a run of 3 gives
                    // length 5: indices 2 and 3 are read in this loop and index 4 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TeacherContact();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without taking the next tag, which is left for the
                    // outer loop.
                    newArray[i] = new TeacherContact();
                    input.readMessage(newArray[i]);
                    teachers = newArray;
                    break;
                }
                // Tag 32 is field 4 as a varint.
                case 32: {
                    enabled = input.readBool();
                    break;
                }
            }
        }
        return this;
    }
}
