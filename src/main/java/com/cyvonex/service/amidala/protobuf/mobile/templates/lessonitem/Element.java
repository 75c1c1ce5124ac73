package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A block of text: its title, its lines and the highlighted line, or a text with the route it opens.
 */
public final class Element extends MessageNano {

    private static volatile Element[] _emptyArray;

    public static Element[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Element[0];
                }
            }
        }
        return _emptyArray;
    }

    public String title;
    public String[] contents;
    public String highlight;
    public String text;
    public String route;

    public Element() {
        clear();
    }

    public Element clear() {
        title = "";
        contents = WireFormatNano.EMPTY_STRING_ARRAY;
        highlight = "";
        text = "";
        route = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.contents != null) {
            for (String element : this.contents) {
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        if (!this.highlight.equals("")) {
            output.writeString(3, this.highlight);
        }
        if (!this.text.equals("")) {
            output.writeString(4, this.text);
        }
        if (!this.route.equals("")) {
            output.writeString(5, this.route);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.contents != null) {
            for (String element : this.contents) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, element);
                }
            }
        }
        if (!this.highlight.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.highlight);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.text);
        }
        if (!this.route.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.route);
        }
        return size;
    }

    @Override
    public Element mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.contents == null ? 0 : this.contents.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.contents, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.contents = newArray;
                    break;
                }
                case 26:
                    this.highlight = input.readString();
                    break;
                case 34:
                    this.text = input.readString();
                    break;
                case 42:
                    this.route = input.readString();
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
