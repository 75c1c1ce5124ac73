package com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of PaymentServiceV1/GetPaymentSubHeadV1: the teacher's token, the settlement and the kind of pay asked for.
 */
public final class PaymentSubHeadRequest extends MessageNano {

    public String token;
    public String settlement;
    public String type;

    public PaymentSubHeadRequest() {
        clear();
    }

    public PaymentSubHeadRequest clear() {
        token = "";
        settlement = "";
        type = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.settlement.equals("")) {
            output.writeString(2, this.settlement);
        }
        if (!this.type.equals("")) {
            output.writeString(3, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.settlement.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.settlement);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
        }
        return size;
    }

    @Override
    public PaymentSubHeadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.settlement = input.readString();
                    break;
                case 26:
                    this.type = input.readString();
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
