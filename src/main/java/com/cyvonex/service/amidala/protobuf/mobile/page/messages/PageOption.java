/*
 * Models a page option as a protobuf nano message with three scalar fields: an int64 version in
 * field 1 and two strings in fields 2 and 3. writeTo and computeSerializedSize leave out zero and
 * empty values alike. readFrom overwrites each field with the last value seen for it.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PageOption extends MessageNano {
    public long version;
    /**
     * Field 2. It must not be null, because output compares it with "" through equals. The same
     * holds for label.
     */
    public String key;
    public String label;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageOption() {
        this.clear();
    }

    public PageOption clear() {
        this.version = 0L;
        this.key = "";
        this.label = "";
        // The value -1 forces the next size query to recompute.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written. A negative version is written as a ten-byte
        // varint, since int64 values are not zigzag-encoded.
        if (this.version != 0L) {
            output.writeInt64(1, this.version);
        }

        if (!this.key.equals("")) {
            output.writeString(2, this.key);
        }

        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }

        super.writeTo(output);
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.version != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.version);
        }

        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
        }

        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }

        return size;
    }

    public PageOption readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tag 8 is field 1 as a varint (1 << 3 | 0). Tags 18 and 26 are fields 2 and 3,
            // length-delimited.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.version = input.readInt64();
                    break;
                case 18:
                    this.key = input.readString();
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                default:
                    // Skips unknown fields, and returns on an end-group tag, which
                    // parseUnknownField reports as false.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
