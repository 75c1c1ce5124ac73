package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One class on the to-do list: its id, type, time and student, the action it waits for, the time left, the feedback link, and the server time and sort timestamp of the page.
 */
public final class Section extends MessageNano {

    private static volatile Section[] _emptyArray;

    public static Section[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Section[0];
                }
            }
        }
        return _emptyArray;
    }

    public long classId;
    public int classType;
    public String classTime;
    public String studentName;
    public int actionType;
    public long remainingMillis;
    public String feedbackUrl;
    public long timestamp;
    public long serverTime;

    public Section() {
        clear();
    }

    public Section clear() {
        classId = 0L;
        classType = 0;
        classTime = "";
        studentName = "";
        actionType = 0;
        remainingMillis = 0L;
        feedbackUrl = "";
        timestamp = 0L;
        serverTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.classId != 0) {
            output.writeInt64(1, this.classId);
        }
        if (this.classType != 0) {
            output.writeInt32(2, this.classType);
        }
        if (!this.classTime.equals("")) {
            output.writeString(3, this.classTime);
        }
        if (!this.studentName.equals("")) {
            output.writeString(4, this.studentName);
        }
        if (this.actionType != 0) {
            output.writeInt32(5, this.actionType);
        }
        if (this.remainingMillis != 0) {
            output.writeInt64(6, this.remainingMillis);
        }
        if (!this.feedbackUrl.equals("")) {
            output.writeString(7, this.feedbackUrl);
        }
        if (this.timestamp != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if (this.serverTime != 0) {
            output.writeInt64(9, this.serverTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.classId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.classId);
        }
        if (this.classType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.classType);
        }
        if (!this.classTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.classTime);
        }
        if (!this.studentName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.studentName);
        }
        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.actionType);
        }
        if (this.remainingMillis != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.remainingMillis);
        }
        if (!this.feedbackUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.feedbackUrl);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if (this.serverTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.serverTime);
        }
        return size;
    }

    @Override
    public Section mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.classId = input.readInt64();
                    break;
                case 16:
                    this.classType = input.readInt32();
                    break;
                case 26:
                    this.classTime = input.readString();
                    break;
                case 34:
                    this.studentName = input.readString();
                    break;
                case 40:
                    this.actionType = input.readInt32();
                    break;
                case 48:
                    this.remainingMillis = input.readInt64();
                    break;
                case 58:
                    this.feedbackUrl = input.readString();
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    break;
                case 72:
                    this.serverTime = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
