/*
 * Decodes and encodes a page response made of an optional ItemInfo header as field 1 and a
 * repeated list of Link entries as field 2. parseFrom is the entry point for raw bytes: it builds
 * an empty instance and hands it to mergeFrom. mergeFrom fills the header and appends each run of
 * field-2 entries to the items array. writeTo and computeSerializedSize skip a null header and any
 * null Link elements under the same conditions, so the computed size matches the bytes written.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Link;

import java.io.IOException;

public final class PageLayoutResponse extends MessageNano {
    public ItemInfo header;
    public Link[] items;

    public PageLayoutResponse() {
        clear();
    }

    public PageLayoutResponse clear() {
        this.header = null;
        this.items = Link.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Link link = this.items[i];
                if (link != null) {
                    codedOutputByteBufferNano.writeMessage(2, link);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.items == null || this.items.length <= 0) {
            return computeSerializedSize;
        }
        // size starts from the total so far, header included, and each non-null Link adds its tag
        // byte, length prefix and body.
        int size = computeSerializedSize;
        for (int i = 0; i < this.items.length; i++) {
            Link link = this.items[i];
            if (link != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, link);
            }
        }
        return size;
    }

    @Override
    public PageLayoutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the consecutive field-2 entries that start here, including the one just
                // read, and leaves the position at that entry's body. The array then grows by
                // exactly that count.
                tag = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length = this.items == null ? 0 : this.items.length;
                Link[] links = new Link[(tag + length)];
                if (length != 0) {
                    System.arraycopy(this.items, 0, links, 0, length);
                }
                // Only the first length-1 new slots are read inside the loop, since each of those
                // is known to be followed by another tag 18. The final one is read afterwards so
                // the following tag stays unread.
                while (length < links.length - 1) {
                    links[length] = new Link();
                    input.readMessage(links[length]);
                    // skip the tag of the next element
                    input.readTag();
                    length++;
                }
                links[length] = new Link();
                input.readMessage(links[length]);
                this.items = links;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed or truncated input raises
     * InvalidProtocolBufferNanoException rather than returning a partial message.
     */
    public static PageLayoutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PageLayoutResponse(), data);
    }
}
