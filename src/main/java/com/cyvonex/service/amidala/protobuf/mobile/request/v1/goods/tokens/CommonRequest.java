package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The request of the token-shop reads that need no more than the goods they are about (0 for none).
 */
public final class CommonRequest extends MessageNano {

    public long goodsId;

    public CommonRequest() {
        clear();
    }

    public CommonRequest clear() {
        goodsId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.goodsId != 0) {
            output.writeInt64(1, this.goodsId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.goodsId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.goodsId);
        }
        return size;
    }

    @Override
    public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.goodsId = input.readInt64();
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
