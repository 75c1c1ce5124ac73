package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of OnlineClassService/SnatchClass: the teacher's token, the class request and the slot it goes in.
 */
public final class SnatchClassRequest extends MessageNano {

    public String token;
    public String requestId;
    public String slotId;

    public SnatchClassRequest() {
        clear();
    }

    public SnatchClassRequest clear() {
        token = "";
        requestId = "";
        slotId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.requestId.equals("")) {
            output.writeString(2, this.requestId);
        }
        if (!this.slotId.equals("")) {
            output.writeString(3, this.slotId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.requestId);
        }
        if (!this.slotId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.slotId);
        }
        return size;
    }

    @Override
    public SnatchClassRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.requestId = input.readString();
                    break;
                case 26:
                    this.slotId = input.readString();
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
