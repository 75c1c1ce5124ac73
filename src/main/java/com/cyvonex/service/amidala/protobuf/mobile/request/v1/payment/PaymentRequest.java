package com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of PaymentServiceV1/GetPaymentV1: the teacher's token and the lesson key of the pay period (empty for the latest).
 */
public final class PaymentRequest extends MessageNano {

    public String token;
    public String lessonKey;

    public PaymentRequest() {
        clear();
    }

    public PaymentRequest clear() {
        token = "";
        lessonKey = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.lessonKey.equals("")) {
            output.writeString(2, this.lessonKey);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.lessonKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.lessonKey);
        }
        return size;
    }

    @Override
    public PaymentRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.lessonKey = input.readString();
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
