package com.cyvonex.service.amidala.protobuf.mobile.request.session2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of ScheduleService/GetScheduleBooking: the teacher's token and the day asked for (yyyy-MM-dd, empty for today).
 */
public final class ScheduleBookingRequest extends MessageNano {

    public String token;
    public String date;

    public ScheduleBookingRequest() {
        clear();
    }

    public ScheduleBookingRequest clear() {
        token = "";
        date = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.date.equals("")) {
            output.writeString(2, this.date);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.date.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.date);
        }
        return size;
    }

    @Override
    public ScheduleBookingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.date = input.readString();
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
