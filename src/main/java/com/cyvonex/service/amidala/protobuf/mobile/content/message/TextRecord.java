/*
 * Holds an ItemInfo header and three single string fields, title, author and url, and converts
 * them to and from the protobuf nano wire format. Empty strings are the defaults and are neither
 * written nor counted, so a field parsed from input without it stays "". mergeFrom overwrites each
 * string it meets and merges into an existing header. It stops on tag 0 or an end-group tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class TextRecord
        extends com.google.protobuf.nano.MessageNano {

    public ItemInfo header;
    public String title;
    public String author;
    public String url;

    public TextRecord() {
        clear();
    }

    public TextRecord clear() {
        header = null;
        title = "";
        author = "";
        url = "";
        // -1 marks the cached size as stale so it is recomputed on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        // title, author and url must be non-null here; clear() sets them to "".
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!author.equals("")) {
            output.writeString(3, author);
        }
        if (!url.equals("")) {
            output.writeString(4, url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, header);
        }
        // These checks must match the ones in writeTo, or the reported size would differ from the
        // bytes written.
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, title);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, author);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, url);
        }
        return size;
    }

    @Override
    public TextRecord mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // False means an end-group tag was read, so this message ends. Any other
                    // unknown field is skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited; a repeated occurrence merges into the same
                // header.
                case 10: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                // Tags 18, 26 and 34 are fields 2, 3 and 4. A later occurrence of the same tag
                // replaces the earlier string.
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    author = input.readString();
                    break;
                }
                case 34: {
                    url = input.readString();
                    break;
                }
            }
        }
    }
}
