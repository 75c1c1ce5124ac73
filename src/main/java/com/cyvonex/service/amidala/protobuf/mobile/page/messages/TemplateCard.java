package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Answer of CourseService/CreateTimeSlotV1: the status header, a kind text (REQUIRED_CLASS, a swapping alert ...), the dialog footer and the substitute message.
 */
public final class TemplateCard extends MessageNano {

    public ItemInfo header;
    public String text;
    public TemplateSection footer;
    public Element extra;

    public TemplateCard() {
        clear();
    }

    public TemplateCard clear() {
        header = null;
        text = "";
        footer = null;
        extra = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        if (this.footer != null) {
            output.writeMessage(3, this.footer);
        }
        if (this.extra != null) {
            output.writeMessage(4, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        if (this.footer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.footer);
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.extra);
        }
        return size;
    }

    @Override
    public TemplateCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    break;
                case 18:
                    this.text = input.readString();
                    break;
                case 26:
                    if (this.footer == null) {
                        this.footer = new TemplateSection();
                    }
                    input.readMessage(this.footer);
                    break;
                case 34:
                    if (this.extra == null) {
                        this.extra = new Element();
                    }
                    input.readMessage(this.extra);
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
