/*
 * Holds a repeated list of ActivityItem messages plus an integer count, encoded as protocol buffer
 * fields 1 and 2. The default is an empty array, which writes nothing, and null entries inside the
 * array are skipped on output. mergeFrom appends decoded items to any already present, so parsing
 * into a non-empty list grows it rather than replacing it. count is a separate field and is not
 * derived from the array length.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemList extends MessageNano {
    public ActivityItem[] items;
    public int count;

    public ItemList() {
        clear();
    }

    public ItemList clear() {
        // ActivityItem.emptyArray supplies the empty default, so items is non-null after clear.
        this.items = ActivityItem.emptyArray();
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ActivityItem element = this.items[i];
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
    public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Append all consecutive elements of the repeated field; the last one leaves the next tag unread.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Example: with 2 items already held and 3 consecutive field-1 tags in the stream,
                // arrayLength is 3 and newArray has 5 slots. The loop fills slots 2 and 3, and
                // slot 4 is filled after the loop.
                int i = this.items == null ? 0 : this.items.length;
                ActivityItem[] newArray = new ActivityItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                // Every element except the last consumes the tag that follows it, which
                // getRepeatedFieldArrayLength already counted as another field-1 entry.
                while (i < newArray.length - 1) {
                    newArray[i] = new ActivityItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ActivityItem();
                input.readMessage(newArray[i]);
                // The array is replaced only after all elements are read, so items keeps its old
                // contents if readMessage throws partway through.
                this.items = newArray;
            } else if (tag == 16) {
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ActivityItem element = this.items[i];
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
