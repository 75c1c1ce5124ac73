package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * What a lesson item shows: its text and value, and the id it is tracked under.
 */
public final class ItemDetail extends MessageNano {

    public String text;
    public String value;
    public String trackId;

    public ItemDetail() {
        clear();
    }

    public ItemDetail clear() {
        text = "";
        value = "";
        trackId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (!this.trackId.equals("")) {
            output.writeString(3, this.trackId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (!this.trackId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.trackId);
        }
        return size;
    }

    @Override
    public ItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.text = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    this.trackId = input.readString();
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
