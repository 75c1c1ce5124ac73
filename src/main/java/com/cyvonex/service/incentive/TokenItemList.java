/*
 * Holds a repeated list of TokenItem messages plus an integer count as protocol buffer fields 1
 * and 2. Items are written as one length-delimited message per element in array order, skipping
 * null slots, and count is written only when it is non-zero. Parsing appends to the existing
 * items, so reusing an instance without calling clear accumulates elements across calls.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TokenItemList extends MessageNano {
    public TokenItem[] items;
    public int count;

    public TokenItemList() {
        clear();
    }

    public TokenItemList clear() {
        this.items = TokenItem.emptyArray();
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TokenItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
    }

    @Override
    public TokenItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Append all consecutive elements of the repeated field; the last one leaves the next tag unread.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // i starts at the current length, so existing items keep their positions and new
                // ones follow them. With no items held and one element in the stream, the loop
                // body never runs and slot 0 is filled below.
                int i = this.items == null ? 0 : this.items.length;
                TokenItem[] newArray = new TokenItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new TokenItem();
                    input.readMessage(newArray[i]);
                    // This readTag consumes the next field-1 tag and leaves the stream at that
                    // element's length prefix for the following readMessage.
                    input.readTag();
                    i++;
                }
                newArray[i] = new TokenItem();
                input.readMessage(newArray[i]);
                this.items = newArray;
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint, and a later occurrence overwrites an earlier one.
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element is written under field 1 on its own, so a reader rebuilds the list by
        // appending one entry per occurrence.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TokenItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.count != 0) {
            output.writeInt32(2, this.count);
        }
        super.writeTo(output);
    }
}
