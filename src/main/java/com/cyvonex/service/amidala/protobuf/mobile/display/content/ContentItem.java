/*
 * Encodes and decodes a nested ItemInfo plus title and summary strings as protobuf fields 1 to 3.
 * Each present field is written in order, and its size is counted by the same presence tests.
 * Parsing reads tags until the input ends, merging into any existing ItemInfo and overwriting the
 * strings.
 */
package com.cyvonex.service.amidala.protobuf.mobile.display.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class ContentItem extends MessageNano {

    // optional .com.cyvonex.service.amidala.protobuf.base.entity.classroom.ItemInfo info = 1;
    public ItemInfo info;

    // optional string title = 2;
    public String title;

    // optional string summary = 3;
    public String summary;

    public ContentItem() {
        clear();
    }

    /**
     * info stays null rather than holding an empty ItemInfo, so writeTo sends nothing for field 1
     * until a caller assigns one.
     */
    public ContentItem clear() {
        info = null;
        title = "";
        summary = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.info != null) {
            output.writeMessage(1, this.info);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(3, this.summary);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must test the same conditions as writeTo. If the two drift apart, an
        // enclosing message would write a length prefix that does not match the bytes that follow.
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
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public ContentItem parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // The nested message is created on the first tag 10. readMessage then reads
                    // its length prefix and parses exactly that many bytes into it.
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
                // Tag 26 is field 3, length-delimited (3 << 3 | 2).
                case 26: {
                    this.summary = input.readString();
                    break;
                }
            }
        }
    }

}
