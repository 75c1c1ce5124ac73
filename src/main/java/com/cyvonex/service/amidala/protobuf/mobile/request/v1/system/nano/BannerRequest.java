package com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of the banner calls: the name of the service whose banners are asked for.
 */
public final class BannerRequest extends MessageNano {

    public String serviceName;

    public BannerRequest() {
        clear();
    }

    public BannerRequest clear() {
        serviceName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.serviceName.equals("")) {
            output.writeString(1, this.serviceName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.serviceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.serviceName);
        }
        return size;
    }

    @Override
    public BannerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.serviceName = input.readString();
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
