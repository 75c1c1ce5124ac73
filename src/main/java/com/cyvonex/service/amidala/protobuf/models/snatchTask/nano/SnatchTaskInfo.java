/*
 * Holds one task record as a protobuf nano message and converts it to and from the wire format.
 * writeTo emits each field only when it differs from its default (empty string or zero),
 * computeSerializedSize sums the sizes of exactly those same fields, and mergeFrom reads tags
 * until end of input and overwrites the matching fields. clear() sets every field to its default
 * and is run by the constructor, so the string fields start non-null; writeTo and
 * computeSerializedSize call equals on them and would throw NullPointerException if any were set
 * to null. On a freshly constructed instance, a field absent from the wire therefore reads back as
 * its default.
 */
package com.cyvonex.service.amidala.protobuf.models.snatchTask.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SnatchTaskInfo extends MessageNano {
    /**
     * Shared zero-length array, created once on first use of emptyArray; volatile so that a thread
     * checking it outside the lock sees the fully published array.
     */
    private static volatile SnatchTaskInfo[] emptyCache;
    public long createTime;
    public long deadline;
    public long endTime;
    public String courseCode;
    public String courseName;
    public long startTime;
    public int status;
    public String subtitle;
    public String title;
    public long updateTime;
    public String remark;
    public long serverTime;

    /**
     * Double-checked locking: the unlocked null check avoids taking the library-wide lock after
     * the first call, and the second check under the lock stops two racing threads from each
     * creating an array. Every caller gets the same instance.
     */
    public static SnatchTaskInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new SnatchTaskInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public SnatchTaskInfo() {
        clear();
    }

    public SnatchTaskInfo clear() {
        this.title = "";
        this.subtitle = "";
        this.status = 0;
        this.remark = "";
        this.courseName = "";
        this.courseCode = "";
        this.startTime = 0;
        this.endTime = 0;
        this.createTime = 0;
        this.updateTime = 0;
        this.deadline = 0;
        serverTime = 0L;
        // -1 tells the library that the size has not been computed yet, so a later cached-size
        // lookup computes it from the reset fields instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in field-number order 1 to 12, and zero numbers and empty strings are
     * skipped, so resetting a field removes it from the output. The skip conditions must stay
     * identical to those in computeSerializedSize, because the length computed for the message has
     * to equal the bytes written here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }

        if (!this.subtitle.equals("")) {
            output.writeString(2, this.subtitle);
        }

        if (this.status != 0) {
            output.writeInt32(3, this.status);
        }

        if (!this.remark.equals("")) {
            output.writeString(4, this.remark);
        }

        if (!this.courseName.equals("")) {
            output.writeString(5, this.courseName);
        }

        if (!this.courseCode.equals("")) {
            output.writeString(6, this.courseCode);
        }

        if (this.startTime != 0) {
            output.writeUInt64(7, this.startTime);
        }

        if (this.endTime != 0) {
            output.writeUInt64(8, this.endTime);
        }

        if (this.createTime != 0) {
            output.writeUInt64(9, this.createTime);
        }

        if (this.updateTime != 0) {
            output.writeUInt64(10, this.updateTime);
        }

        if (this.deadline != 0) {
            output.writeUInt64(11, this.deadline);
        }

        // serverTime uses signed int64 encoding while the other timestamps use uint64; for a Java
        // long both produce the same varint bytes, e.g. 1 takes one byte and any negative value
        // takes ten.
        if (this.serverTime != 0) {
            output.writeInt64(12, this.serverTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // serverTime is summed first here but written last in writeTo; only the total matters, so
        // the order of the additions is free.
        if (this.serverTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.serverTime);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }

        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }

        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }

        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.remark);
        }

        if (!this.courseName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.courseName);
        }

        if (!this.courseCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.courseCode);
        }

        if (this.startTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, this.startTime);
        }

        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(8, this.endTime);
        }

        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(9, this.createTime);
        }

        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(10, this.updateTime);
        }

        if (this.deadline != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(11, this.deadline);
        }

        return size;
    }

    /**
     * Reads fields into this instance without clearing it, so fields missing from the input keep
     * their current values, and a repeated field number overwrites the earlier value. Each case
     * label is a tag, the field number shifted left three bits plus the wire type, e.g. 96 = 12 <<
     * 3 | 0 for the varint serverTime and 10 = 1 << 3 | 2 for the length-delimited title.
     */
    @Override
    public SnatchTaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 96:
                    this.serverTime = input.readInt64();
                    break;
                // Tag 0 means the input is exhausted, which ends the message.
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.subtitle = input.readString();
                    break;
                case 24:
                    // A status outside 0, 1 and 2 is read and dropped, leaving the previous status
                    // in place: reading 5 into a fresh instance leaves status at 0. The accepted
                    // values match the constants in SnatchTaskProto.
                    int value = input.readInt32();
                    // only known status values are accepted
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.status = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 34:
                    this.remark = input.readString();
                    break;
                case 42:
                    this.courseName = input.readString();
                    break;
                case 50:
                    this.courseCode = input.readString();
                    break;
                case 56:
                    this.startTime = input.readUInt64();
                    break;
                case 64:
                    this.endTime = input.readUInt64();
                    break;
                case 72:
                    this.createTime = input.readUInt64();
                    break;
                case 80:
                    this.updateTime = input.readUInt64();
                    break;
                case 88:
                    this.deadline = input.readUInt64();
                    break;
                // Fields with unrecognised tags, such as a field 13 from a newer sender, are
                // skipped and not stored; when parseUnknownField returns false, parsing stops and
                // the message is returned as read so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
