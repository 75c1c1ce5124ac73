/*
 * Encodes and decodes a two-field protobuf message with the nano runtime: an ItemInfo header as
 * field 1 and a name string as field 2. reset restores the defaults and clears the cached size.
 * writeTo and computeSerializedSize omit any field still at its default. mergeFrom lays parsed
 * values over whatever the object already holds.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class NameMessage  extends MessageNano {

    public ItemInfo header;
    public String   name;


    public NameMessage() {
        reset();
    }

    public NameMessage reset() {
        header = null;
        name = "";
        // -1 means the size has not been computed, so it is worked out again on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // name must be non-null here; an empty name is not written and reads back as empty after
        // reset.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        super.writeTo(output);
    }

    /**
     * Conditions mirror writeTo(output). A field added to one must be added to the other.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (!this.name.equals("")) {
            // Worked size: name "abc" takes 1 tag byte, 1 length byte and 3 UTF-8 bytes, so 5.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        return size;
    }

    public NameMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    // Any other tag is skipped; a false result ends parsing early and keeps what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited; the header is created only once, and later
                // occurrences merge into it.
                case 10:
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                // Tag 18 is field 2, length-delimited; the last occurrence in the input wins.
                case 18:
                    name = input.readString();
                    break;

            }
        }
        return this;
    }
}
