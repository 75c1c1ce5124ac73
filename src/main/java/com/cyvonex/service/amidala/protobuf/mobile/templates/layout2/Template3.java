package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One function entry of a page: its title, the value shown beside it, its badge count and link.
 */
public final class Template3 extends MessageNano {

    private static volatile Template3[] _emptyArray;

    public static Template3[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Template3[0];
                }
            }
        }
        return _emptyArray;
    }

    public String title;
    public String value;
    public String badge;
    public String link;

    public Template3() {
        clear();
    }

    public Template3 clear() {
        title = "";
        value = "";
        badge = "";
        link = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (!this.badge.equals("")) {
            output.writeString(3, this.badge);
        }
        if (!this.link.equals("")) {
            output.writeString(4, this.link);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (!this.badge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.badge);
        }
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.link);
        }
        return size;
    }

    @Override
    public Template3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    this.badge = input.readString();
                    break;
                case 34:
                    this.link = input.readString();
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
