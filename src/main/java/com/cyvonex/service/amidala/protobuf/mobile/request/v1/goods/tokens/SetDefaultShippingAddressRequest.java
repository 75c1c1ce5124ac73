package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of TokensGoodsService/SetDefaultShippingAddress: the address that becomes the default.
 */
public final class SetDefaultShippingAddressRequest extends MessageNano {

    public long addressId;

    public SetDefaultShippingAddressRequest() {
        clear();
    }

    public SetDefaultShippingAddressRequest clear() {
        addressId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressId != 0) {
            output.writeInt64(1, this.addressId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.addressId);
        }
        return size;
    }

    @Override
    public SetDefaultShippingAddressRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.addressId = input.readInt64();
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
