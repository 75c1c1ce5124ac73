package com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of CourseService/CreateTimeSlot(V1): the teacher's token, the slot's start time, period type, source and length, and the due time of an incentive that comes with it.
 */
public final class CreateTimeSlotRequest extends MessageNano {

    public String token;
    public String startTime;
    public String periodType;
    public String source;
    public int duration;
    public long dueTime;

    public CreateTimeSlotRequest() {
        clear();
    }

    public CreateTimeSlotRequest clear() {
        token = "";
        startTime = "";
        periodType = "";
        source = "";
        duration = 0;
        dueTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.startTime.equals("")) {
            output.writeString(2, this.startTime);
        }
        if (!this.periodType.equals("")) {
            output.writeString(3, this.periodType);
        }
        if (!this.source.equals("")) {
            output.writeString(4, this.source);
        }
        if (this.duration != 0) {
            output.writeInt32(5, this.duration);
        }
        if (this.dueTime != 0) {
            output.writeInt64(6, this.dueTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.startTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.startTime);
        }
        if (!this.periodType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.periodType);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
        }
        if (this.duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.duration);
        }
        if (this.dueTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.dueTime);
        }
        return size;
    }

    @Override
    public CreateTimeSlotRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.startTime = input.readString();
                    break;
                case 26:
                    this.periodType = input.readString();
                    break;
                case 34:
                    this.source = input.readString();
                    break;
                case 40:
                    this.duration = input.readInt32();
                    break;
                case 48:
                    this.dueTime = input.readInt64();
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
