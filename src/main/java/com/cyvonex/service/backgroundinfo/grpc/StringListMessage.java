/*
 * Holds an optional nested ItemInfo (field 1) and a repeated string list (field 2) as a protobuf
 * nano message. writeTo encodes it, computeSerializedSize sizes it and parseFrom decodes it. Both
 * writeTo and computeSerializedSize skip null list elements, so the size counted matches the bytes
 * written. Parsing merges into the current state rather than clearing it, so call reset first to
 * decode into a fresh message.
 */
package com.cyvonex.service.backgroundinfo.grpc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class StringListMessage extends MessageNano {

    /**
     * Null means absent and is not written; the first field-1 entry parsed creates an ItemInfo,
     * and any later one merges into that same instance.
     */
    public ItemInfo item;
    public String[] items;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Delegates to parseFrom without resetting, so fields already set stay and new list
        // entries are appended after the existing ones.
        return parseFrom(input);
    }

    public StringListMessage() {
        reset();
    }

    public StringListMessage reset() {
        item = null;
        items = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it from
        // the cleared fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.item != null) {
            output.writeMessage(1, this.item);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                final String element = this.items[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.item);
        }
        if (this.items != null && this.items.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.items.length; i++) {
                final String element = this.items[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // For example, items {"ab", null} gives dataCount 1 and dataSize 3 (one length byte
            // plus two string bytes), so with the tag byte added below the list contributes 4.
            size += dataSize;
            // one tag byte per non-null element
            size += 1 * dataCount;
        }
        return size;
    }

    public StringListMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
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
                    if (this.item == null) {
                        this.item = new ItemInfo();
                    }
                    input.readMessage(this.item);
                    break;
                }
                case 18: {
                    // reads the run of consecutive repeated string entries at once
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Example: with 2 items already held and 3 consecutive entries ahead, newArray
                    // has 5 slots and the old 2 are copied. Slots 2 and 3 are each read followed
                    // by the next entry's tag, and slot 4 is read last, so the tag after the run
                    // is left for readTag in the loop.
                    final int i = this.items == null ? 0 : this.items.length;
                    final String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (int j = i; j < newArray.length - 1; j++) {
                        newArray[j] = input.readString();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readString();
                    this.items = newArray;
                    break;
                }
            }
        }
    }
}
