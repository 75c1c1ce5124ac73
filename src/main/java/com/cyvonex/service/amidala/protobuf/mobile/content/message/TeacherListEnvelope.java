/*
 * Pairs an optional ItemInfo header with a repeated list of TeacherRecord messages and converts
 * them to and from the protobuf wire format. writeTo emits the header and then one field-2 record
 * per non-null teacher; computeSerializedSize adds the same records so its result matches the
 * written bytes. mergeFrom merges repeated headers into one ItemInfo and appends each incoming run
 * of teacher records to the current array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord;

import java.io.IOException;

public final class TeacherListEnvelope extends MessageNano {
    public ItemInfo header;
    public TeacherRecord[] teachers;
    
    public TeacherListEnvelope() {
        this.clear();
    }
    
    public TeacherListEnvelope clear() {
        this.header = null;
        // Starts from the empty TeacherRecord array, so the list is non-null after clear.
        this.teachers = TeacherRecord.emptyArray();
        // -1 marks the cached size as unknown.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.teachers != null && this.teachers.length > 0) {
            for (int i = 0; i < this.teachers.length; ++i) {
                final TeacherRecord element = this.teachers[i];
                // Null entries are skipped, so they are not present after reading the message
                // back.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.teachers != null && this.teachers.length > 0) {
            // Each teacher adds its own tag, length prefix and body through computeMessageSize.
            for (int i = 0; i < this.teachers.length; ++i) {
                final TeacherRecord element = this.teachers[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }
    
    @Override
    public TeacherListEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // The header is created only when absent, so repeated field-1 records merge
                    // into it.
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // Looks ahead to count the run of consecutive field-2 records, starting with
                    // the one just read, without consuming them. With 2 existing teachers and a
                    // run of 3, the array grows to 5 and indexes 2, 3 and 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = (this.teachers == null) ? 0 : this.teachers.length;
                    final TeacherRecord[] newArray = new TeacherRecord[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.teachers, 0, newArray, 0, i);
                    }
                    // Each record gets a new TeacherRecord; readTag after each but the last
                    // consumes the repeated tag before the next record.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TeacherRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    // The last record is read without a trailing readTag so the next tag goes to
                    // the outer loop.
                    newArray[i] = new TeacherRecord();
                    input.readMessage(newArray[i]);
                    this.teachers = newArray;
                    continue;
                }
                default: {
                    // Unknown fields are skipped; a false return marks an end-group tag and ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
