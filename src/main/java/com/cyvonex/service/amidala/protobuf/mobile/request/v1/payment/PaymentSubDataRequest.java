package com.cyvonex.service.amidala.protobuf.mobile.request.v1.payment;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of PaymentServiceV1/GetPaymentSubDataV1: the teacher's token, the settlement, the service and the page asked for.
 */
public final class PaymentSubDataRequest extends MessageNano {

    public String token;
    public String paymentSettlement;
    public String serviceName;
    public int pageNo;

    public PaymentSubDataRequest() {
        clear();
    }

    public PaymentSubDataRequest clear() {
        token = "";
        paymentSettlement = "";
        serviceName = "";
        pageNo = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.paymentSettlement.equals("")) {
            output.writeString(2, this.paymentSettlement);
        }
        if (!this.serviceName.equals("")) {
            output.writeString(3, this.serviceName);
        }
        if (this.pageNo != 0) {
            output.writeInt32(4, this.pageNo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.paymentSettlement.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.paymentSettlement);
        }
        if (!this.serviceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.serviceName);
        }
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageNo);
        }
        return size;
    }

    @Override
    public PaymentSubDataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.paymentSettlement = input.readString();
                    break;
                case 26:
                    this.serviceName = input.readString();
                    break;
                case 32:
                    this.pageNo = input.readInt32();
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
