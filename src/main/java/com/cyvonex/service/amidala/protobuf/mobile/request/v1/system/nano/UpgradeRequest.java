package com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of SystemService/UpgradePopupV2: when the app last took an update, in milliseconds.
 */
public final class UpgradeRequest extends MessageNano {

    public long lastUpdateTime;

    public UpgradeRequest() {
        clear();
    }

    public UpgradeRequest clear() {
        lastUpdateTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lastUpdateTime != 0) {
            output.writeInt64(1, this.lastUpdateTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.lastUpdateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastUpdateTime);
        }
        return size;
    }

    @Override
    public UpgradeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.lastUpdateTime = input.readInt64();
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
