package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The open slot a lesson item stands for: its id and date.
 */
public final class SlotInfo extends MessageNano {

    public long availableSlotId;
    public String date;

    public SlotInfo() {
        clear();
    }

    public SlotInfo clear() {
        availableSlotId = 0L;
        date = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.availableSlotId != 0) {
            output.writeInt64(1, this.availableSlotId);
        }
        if (!this.date.equals("")) {
            output.writeString(2, this.date);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.availableSlotId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.availableSlotId);
        }
        if (!this.date.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.date);
        }
        return size;
    }

    @Override
    public SlotInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.availableSlotId = input.readInt64();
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
