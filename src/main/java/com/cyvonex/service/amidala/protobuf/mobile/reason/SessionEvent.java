/*
 * Models a session event with an optional ItemInfo header, a title, a retryCount and two strings,
 * detail and source, as fields 1 to 5 of a protobuf nano message. The constructor runs clear to
 * set every field to its default. writeTo then emits only the non-default fields in field-number
 * order, and computeSerializedSize totals those same fields. mergeFields reads fields in any order
 * and lets later values overwrite earlier ones, except the header, which is merged.
 */
package com.cyvonex.service.amidala.protobuf.mobile.reason;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class SessionEvent extends MessageNano {

    /**
     * Null when absent; a present header is written as a nested length-delimited message.
     */
    public ItemInfo header;

    public String title;

    /**
     * Zero is treated as unset and never written; a negative count takes ten bytes as a varint.
     */
    public int retryCount;

    public String detail;

    public String source;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public SessionEvent() {
        clear();
    }

    /**
     * Returns this, so a reset instance can be passed straight to a parse.
     */
    public SessionEvent clear() {
        this.header = null;
        this.title = "";
        this.retryCount = 0;
        this.detail = "";
        this.source = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (this.retryCount != 0) {
            output.writeInt32(3, this.retryCount);
        }
        if (!this.detail.equals("")) {
            output.writeString(4, this.detail);
        }
        if (!this.source.equals("")) {
            output.writeString(5, this.source);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term is the tag size plus the payload, and for strings and messages also the length
        // prefix. Example: a 3-character ASCII title adds 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (this.retryCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.retryCount);
        }
        if (!this.detail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.detail);
        }
        if (!this.source.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.source);
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public SessionEvent mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Zero from readTag signals the end of input.
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 24:
                        this.retryCount = input.readInt32();
                        break;
                    // Tag 34 is field 4 and tag 42 is field 5, both length-delimited; 24 above is
                    // field 3 as a varint.
                    case 34:
                        this.detail = input.readString();
                        break;
                    case 42:
                        this.source = input.readString();
                        break;
                    default:
                        // Nothing in this class stores a skipped field, so only the five declared
                        // fields are set by parsing.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
