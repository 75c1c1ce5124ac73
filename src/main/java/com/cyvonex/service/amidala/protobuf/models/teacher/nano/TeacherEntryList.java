/*
 * Wraps one repeated field of TeacherRecord messages, field 1, and moves it to and from the
 * protocol buffer wire format through the nano MessageNano contract. clear() sets the list to an
 * empty array from the runtime, writeTo and computeSerializedSize skip null elements alike, and
 * readFrom appends each incoming record to whatever the list already holds.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class TeacherEntryList extends
        com.google.protobuf.nano.MessageNano {

    /**
     * Null elements may sit in the array but are dropped on output, so they do not survive a write
     * and read.
     */
    public com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord[] entries;

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Empty constructor.
     */
    public TeacherEntryList() {
        this.clear();
    }

    /**
     * Clear all fields so that they return to the default values.
     * @return this
     */
    public TeacherEntryList clear() {
        entries = com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord element = this.entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null record adds one tag byte (10), its length prefix and its body; a null or
        // empty array adds nothing beyond the superclass total.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    /**
     * Loops until readTag returns 0; unknown tags are skipped, and a false result from the skip
     * stops the read with the records gathered so far.
     */
    public TeacherEntryList readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of consecutive tag 10 records ahead so the array grows once
                    // per run; with 1 record held and a run of 3, the new array has 4 slots, the
                    // first copied and three filled here.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.entries == null ? 0 : this.entries.length;
                    com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord[] newArray = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // Stops one short. The last element is read without a following input.readTag(), so
                    // that the outer loop makes that call next.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    break;
            }
        }
    }

}
