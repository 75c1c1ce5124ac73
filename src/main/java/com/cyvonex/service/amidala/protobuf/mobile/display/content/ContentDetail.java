/*
 * Bundles a nested ItemInfo, a title, a summary, a Label and a Tag2 into one protobuf message with
 * fields 1 to 5. Serialization writes the set fields in field-number order and skips null messages
 * and empty strings. computeSerializedSize applies exactly the same tests, so the size matches the
 * bytes written. Parsing loops over tags until the input ends, creates each nested message the
 * first time it appears, and merges later occurrences into it.
 */
package com.cyvonex.service.amidala.protobuf.mobile.display.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class ContentDetail extends MessageNano {

    // optional .com.cyvonex.service.amidala.protobuf.base.entity.classroom.ItemInfo info = 1;
    public ItemInfo info;

    // optional string title = 2;
    public String title;

    // optional string summary = 3;
    public String summary;

    // optional .com.cyvonex.service.amidala.protobuf.mobile.api.model.display.item.Label label = 4;
    public Label label;

    // optional .com.cyvonex.service.amidala.protobuf.mobile.api.model.display.item.Tag2 tag = 5;
    public Tag2 tag;

    public ContentDetail() {
        clear();
    }

    /**
     * Message fields become null and strings become empty, the same state the constructor leaves,
     * so an instance can be cleared and reused before parsing again.
     */
    public ContentDetail clear() {
        info = null;
        title = "";
        summary = "";
        label = null;
        tag = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Each nested message is written with its own length prefix, which writeMessage takes from
        // that message's serialized size.
        if (this.info != null) {
            output.writeMessage(1, this.info);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }
        if (this.label != null) {
            output.writeMessage(4, this.label);
        }
        if (this.tag != null) {
            output.writeMessage(5, this.tag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The total is the sum of tag, length and data bytes for each present field. For example,
        // a title of "Hi" alone adds 1 tag byte, 1 length byte and 2 data bytes, giving 4.
        int size = super.computeSerializedSize();
        if (this.info != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.info);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.title);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.summary);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, this.label);
        }
        if (this.tag != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(5, this.tag);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public ContentDetail parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with the length-delimited wire type
            // (field << 3 | 2). readTag returns 0 once the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips a field this class does not know. It returns false
                    // on an end-group tag, and parsing then stops with whatever was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (this.info == null) {
                        this.info = new ItemInfo();
                    }
                    input.readMessage(this.info);
                    break;
                }
                case 18: {
                    this.title = input.readString();
                    break;
                }
                case 26: {
                    this.summary = input.readString();
                    break;
                }
                case 34: {
                    if (this.label == null) {
                        this.label = new Label();
                    }
                    input.readMessage(this.label);
                    break;
                }
                case 42: {
                    if (this.tag == null) {
                        this.tag = new Tag2();
                    }
                    input.readMessage(this.tag);
                    break;
                }
            }
        }
    }

}
