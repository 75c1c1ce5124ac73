package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of TokensGoodsService/GetTokenRecordByServiceName: the kind of records and the page asked for.
 */
public final class TokenRecordByServiceNameRequest extends MessageNano {

    public String type;
    public int page;
    public int pageSize;

    public TokenRecordByServiceNameRequest() {
        clear();
    }

    public TokenRecordByServiceNameRequest clear() {
        type = "";
        page = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.type.equals("")) {
            output.writeString(1, this.type);
        }
        if (this.page != 0) {
            output.writeInt32(2, this.page);
        }
        if (this.pageSize != 0) {
            output.writeInt32(3, this.pageSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
        }
        if (this.page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        return size;
    }

    @Override
    public TokenRecordByServiceNameRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.type = input.readString();
                    break;
                case 16:
                    this.page = input.readInt32();
                    break;
                case 24:
                    this.pageSize = input.readInt32();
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
