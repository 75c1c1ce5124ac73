package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.QuestionAnswer;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of TokensGoodsService/SubmitOrders: the goods redeemed, the shipping address (physical goods only) and the answers to the goods' questions.
 */
public final class SubmitOrdersRequest extends MessageNano {

    public long goodsId;
    public long addressId;
    public QuestionAnswer[] answers;

    public SubmitOrdersRequest() {
        clear();
    }

    public SubmitOrdersRequest clear() {
        goodsId = 0L;
        addressId = 0L;
        answers = QuestionAnswer.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.goodsId != 0) {
            output.writeInt64(1, this.goodsId);
        }
        if (this.addressId != 0) {
            output.writeInt64(2, this.addressId);
        }
        if (this.answers != null) {
            for (QuestionAnswer element : this.answers) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.goodsId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.goodsId);
        }
        if (this.addressId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.addressId);
        }
        if (this.answers != null) {
            for (QuestionAnswer element : this.answers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public SubmitOrdersRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.goodsId = input.readInt64();
                    break;
                case 16:
                    this.addressId = input.readInt64();
                    break;
                case 26: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.answers == null ? 0 : this.answers.length;
                    QuestionAnswer[] newArray = new QuestionAnswer[i + length];
                    if (i != 0) {
                        System.arraycopy(this.answers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new QuestionAnswer();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new QuestionAnswer();
                    input.readMessage(newArray[i]);
                    this.answers = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
