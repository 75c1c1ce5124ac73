package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The texts of a page's configuration block: title, tip and the smaller tip under it.
 */
public final class ConfigBlock extends MessageNano {

    public String title;
    public String tip;
    public String subTip;

    public ConfigBlock() {
        clear();
    }

    public ConfigBlock clear() {
        title = "";
        tip = "";
        subTip = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.tip.equals("")) {
            output.writeString(2, this.tip);
        }
        if (!this.subTip.equals("")) {
            output.writeString(3, this.subTip);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.tip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.tip);
        }
        if (!this.subTip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subTip);
        }
        return size;
    }

    @Override
    public ConfigBlock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.tip = input.readString();
                    break;
                case 26:
                    this.subTip = input.readString();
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
