package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model.TemplateItem;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A named template with its channel entries and its layout items, or a function entry with its icon, title, badge count and link.
 */
public final class Template extends MessageNano {

    private static volatile Template[] _emptyArray;

    public static Template[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Template[0];
                }
            }
        }
        return _emptyArray;
    }

    public String name;
    public TemplateItem[] channels;
    public TemplateItem[] items;
    public String icon;
    public String title;
    public String badge;
    public String link;

    public Template() {
        clear();
    }

    public Template clear() {
        name = "";
        channels = TemplateItem.emptyArray();
        items = TemplateItem.emptyArray();
        icon = "";
        title = "";
        badge = "";
        link = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.channels != null) {
            for (TemplateItem element : this.channels) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.items != null) {
            for (TemplateItem element : this.items) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.icon.equals("")) {
            output.writeString(4, this.icon);
        }
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }
        if (!this.badge.equals("")) {
            output.writeString(6, this.badge);
        }
        if (!this.link.equals("")) {
            output.writeString(7, this.link);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.channels != null) {
            for (TemplateItem element : this.channels) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.items != null) {
            for (TemplateItem element : this.items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        if (!this.badge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.badge);
        }
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.link);
        }
        return size;
    }

    @Override
    public Template mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.channels == null ? 0 : this.channels.length;
                    TemplateItem[] newArray = new TemplateItem[i + length];
                    if (i != 0) {
                        System.arraycopy(this.channels, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateItem();
                    input.readMessage(newArray[i]);
                    this.channels = newArray;
                    break;
                }
                case 26: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.items == null ? 0 : this.items.length;
                    TemplateItem[] newArray = new TemplateItem[i + length];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateItem();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                case 34:
                    this.icon = input.readString();
                    break;
                case 42:
                    this.title = input.readString();
                    break;
                case 50:
                    this.badge = input.readString();
                    break;
                case 58:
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
