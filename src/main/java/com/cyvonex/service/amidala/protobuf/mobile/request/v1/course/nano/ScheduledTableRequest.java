package com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of CourseService/OrientationCourse and AdjacentScheduledTable: the teacher's token and the cancelled class (its time, cancel type, student and length) that other slots are offered for.
 */
public final class ScheduledTableRequest extends MessageNano {

    public String token;
    public long scheduledDateTime;
    public String cancelClassType;
    public String studentId;
    public long classDuration;

    public ScheduledTableRequest() {
        clear();
    }

    public ScheduledTableRequest clear() {
        token = "";
        scheduledDateTime = 0L;
        cancelClassType = "";
        studentId = "";
        classDuration = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (this.scheduledDateTime != 0) {
            output.writeInt64(2, this.scheduledDateTime);
        }
        if (!this.cancelClassType.equals("")) {
            output.writeString(3, this.cancelClassType);
        }
        if (!this.studentId.equals("")) {
            output.writeString(4, this.studentId);
        }
        if (this.classDuration != 0) {
            output.writeInt64(5, this.classDuration);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (this.scheduledDateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.scheduledDateTime);
        }
        if (!this.cancelClassType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.cancelClassType);
        }
        if (!this.studentId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.studentId);
        }
        if (this.classDuration != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.classDuration);
        }
        return size;
    }

    @Override
    public ScheduledTableRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 16:
                    this.scheduledDateTime = input.readInt64();
                    break;
                case 26:
                    this.cancelClassType = input.readString();
                    break;
                case 34:
                    this.studentId = input.readString();
                    break;
                case 40:
                    this.classDuration = input.readInt64();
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
