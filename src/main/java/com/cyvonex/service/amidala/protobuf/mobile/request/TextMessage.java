/*
 * Encodes and decodes a protobuf message with the nano runtime, holding an ItemInfo header as
 * field 1 and a text string as field 2. reset sets the defaults and invalidates the cached size.
 * writeTo and computeSerializedSize omit fields at their defaults, and mergeFrom lays decoded
 * values over the current ones.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class TextMessage  extends MessageNano {

    public ItemInfo header;
    public String   text;


    public TextMessage() {
        reset();
    }

    public TextMessage reset() {
        header = null;
        text = "";
        // -1 means no size is cached, so the next request computes it afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // text must be non-null; an empty string is omitted and comes back as empty.
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        super.writeTo(output);
    }

    /**
     * Must skip the same fields as writeTo(output) so both agree.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (!this.text.equals("")) {
            // Worked size: text "hi" is 1 tag byte, 1 length byte and 2 bytes, so 4.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag yields 0 once the input is used up.
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    // Other tags are skipped; a false result returns early with the fields parsed
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited; the header is allocated once and later
                // occurrences merge into it.
                case 10:
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                // Tag 18 is field 2, length-delimited; a repeat overwrites the earlier text.
                case 18:
                    text = input.readString();
                    break;

            }
        }
        return this;
    }
}
