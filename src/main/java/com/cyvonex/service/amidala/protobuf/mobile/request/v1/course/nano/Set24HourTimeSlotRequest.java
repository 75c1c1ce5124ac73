package com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of CourseService/Set24HourTimeSlot: the teacher's token, the slot's start time, its kind and its length in minutes.
 */
public final class Set24HourTimeSlotRequest extends MessageNano {

    public String token;
    public String time;
    public int type;
    public int duration;

    public Set24HourTimeSlotRequest() {
        clear();
    }

    public Set24HourTimeSlotRequest clear() {
        token = "";
        time = "";
        type = 0;
        duration = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.time.equals("")) {
            output.writeString(2, this.time);
        }
        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }
        if (this.duration != 0) {
            output.writeInt32(4, this.duration);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.time.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.time);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }
        if (this.duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.duration);
        }
        return size;
    }

    @Override
    public Set24HourTimeSlotRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.time = input.readString();
                    break;
                case 24:
                    this.type = input.readInt32();
                    break;
                case 32:
                    this.duration = input.readInt32();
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
