package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A tag or action on a class card: its text or label, icon, and the colours of its text, background, border, shape and line.
 */
public final class ClassTagInfo extends MessageNano {

    private static volatile ClassTagInfo[] _emptyArray;

    public static ClassTagInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClassTagInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String text;
    public String label;
    public String iconUrl;
    public String textColor;
    public String backgroundColor;
    public String borderColor;
    public String shapeColor;
    public String lineColor;

    public ClassTagInfo() {
        clear();
    }

    public ClassTagInfo clear() {
        text = "";
        label = "";
        iconUrl = "";
        textColor = "";
        backgroundColor = "";
        borderColor = "";
        shapeColor = "";
        lineColor = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(3, this.iconUrl);
        }
        if (!this.textColor.equals("")) {
            output.writeString(4, this.textColor);
        }
        if (!this.backgroundColor.equals("")) {
            output.writeString(5, this.backgroundColor);
        }
        if (!this.borderColor.equals("")) {
            output.writeString(6, this.borderColor);
        }
        if (!this.shapeColor.equals("")) {
            output.writeString(7, this.shapeColor);
        }
        if (!this.lineColor.equals("")) {
            output.writeString(8, this.lineColor);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if (!this.iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
        }
        if (!this.textColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.textColor);
        }
        if (!this.backgroundColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.backgroundColor);
        }
        if (!this.borderColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.borderColor);
        }
        if (!this.shapeColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.shapeColor);
        }
        if (!this.lineColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.lineColor);
        }
        return size;
    }

    @Override
    public ClassTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.text = input.readString();
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 26:
                    this.iconUrl = input.readString();
                    break;
                case 34:
                    this.textColor = input.readString();
                    break;
                case 42:
                    this.backgroundColor = input.readString();
                    break;
                case 50:
                    this.borderColor = input.readString();
                    break;
                case 58:
                    this.shapeColor = input.readString();
                    break;
                case 66:
                    this.lineColor = input.readString();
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
