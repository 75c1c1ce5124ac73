package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The button of a lesson item: the action it starts.
 */
public final class ActionButton extends MessageNano {

    public String action;

    public ActionButton() {
        clear();
    }

    public ActionButton clear() {
        action = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.action.equals("")) {
            output.writeString(1, this.action);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.action.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.action);
        }
        return size;
    }

    @Override
    public ActionButton mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.action = input.readString();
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
