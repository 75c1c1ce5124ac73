package com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of SystemService/GetConfigByModel: the device model whose configuration is asked for.
 */
public final class ConfigByModelRequest extends MessageNano {

    public String model;

    public ConfigByModelRequest() {
        clear();
    }

    public ConfigByModelRequest clear() {
        model = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.model.equals("")) {
            output.writeString(1, this.model);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.model);
        }
        return size;
    }

    @Override
    public ConfigByModelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.model = input.readString();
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
