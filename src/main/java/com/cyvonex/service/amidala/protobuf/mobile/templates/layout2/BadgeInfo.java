package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A badge or resource shown as a card: its name and description, icon and image, the share text, title, description and link, and the button text.
 */
public final class BadgeInfo extends MessageNano {

    public String name;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String text;
    public String title;
    public String desc;
    public String link;
    public String buttonText;

    public BadgeInfo() {
        clear();
    }

    public BadgeInfo clear() {
        name = "";
        description = "";
        iconUrl = "";
        imageUrl = "";
        text = "";
        title = "";
        desc = "";
        link = "";
        buttonText = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(3, this.iconUrl);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(4, this.imageUrl);
        }
        if (!this.text.equals("")) {
            output.writeString(5, this.text);
        }
        if (!this.title.equals("")) {
            output.writeString(6, this.title);
        }
        if (!this.desc.equals("")) {
            output.writeString(7, this.desc);
        }
        if (!this.link.equals("")) {
            output.writeString(8, this.link);
        }
        if (!this.buttonText.equals("")) {
            output.writeString(9, this.buttonText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (!this.iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.text);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.title);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.desc);
        }
        if (!this.link.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.link);
        }
        if (!this.buttonText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.buttonText);
        }
        return size;
    }

    @Override
    public BadgeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.description = input.readString();
                    break;
                case 26:
                    this.iconUrl = input.readString();
                    break;
                case 34:
                    this.imageUrl = input.readString();
                    break;
                case 42:
                    this.text = input.readString();
                    break;
                case 50:
                    this.title = input.readString();
                    break;
                case 58:
                    this.desc = input.readString();
                    break;
                case 66:
                    this.link = input.readString();
                    break;
                case 74:
                    this.buttonText = input.readString();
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
