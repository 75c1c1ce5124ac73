/*
 * Converts a titled list of ItemBatch messages (repeated field 2) to and from the protobuf nano
 * wire format, along with a title, a label, a flag and a nested classroom ItemInfo. writeTo and
 * computeSerializedSize skip empty strings, a false flag, a null extension and null array slots
 * under identical conditions, which keeps the computed size equal to the bytes written. mergeFrom
 * grows the items array once for each run of consecutive field-2 entries and merges repeated
 * field-5 messages into one ItemInfo.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Message with a title, a repeated ItemBatch list, a label, a flag and an optional ItemInfo
 * as fields 1 to 5.
 */
public final class TopicBlock extends MessageNano {
    public String title;
    /**
     * May be null or hold null slots; writing and sizing skip both, and parsing treats a null
     * array as empty.
     */
    public ItemBatch[] items;
    public String label;
    public boolean flagged;
    public ItemInfo extension;

    public TopicBlock() {
        this.reset();
    }

    public TopicBlock reset() {
        this.title = "";
        this.items = ItemBatch.emptyArray();
        this.label = "";
        this.flagged = false;
        this.extension = null;
        // Clears the cached size so that the size is recomputed for the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        // Each non-null batch is written as its own field-2 entry; the order of the array is the
        // order on the wire.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                ItemBatch item = this.items[i];
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (this.flagged) {
            output.writeBool(4, this.flagged);
        }
        if (this.extension != null) {
            output.writeMessage(5, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        // Must count the same non-null slots that writeTo writes, or the length prefix of an
        // enclosing message would be wrong.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                ItemBatch item = this.items[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.flagged) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.flagged);
        }
        if (this.extension != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.extension);
        }
        return size;
    }

    @Override
    public TopicBlock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.title = input.readString();
                    continue;
                }
                case 18: {
                    // Append the repeated entries that follow to the existing array
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Runs separated by another field are handled one at a time: tag 18 entries,
                    // then a label, then more tag 18 entries give two passes, each copying the
                    // array built so far and appending its own run.
                    int current = (this.items == null) ? 0 : this.items.length;
                    ItemBatch[] newItems = new ItemBatch[length + current];
                    if (current != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, current);
                    }
                    // With 1 batch held and 1 arriving, length is 1 and the array has 2 slots, so
                    // this loop does not run and the single new entry is read below.
                    while (current < newItems.length - 1) {
                        newItems[current] = new ItemBatch();
                        input.readMessage(newItems[current]);
                        // Consumes the tag 18 that starts the next entry of the counted run.
                        input.readTag();
                        ++current;
                    }
                    // The last element is read outside the loop, without the input.readTag() call made
                    // between elements.
                    newItems[current] = new ItemBatch();
                    input.readMessage(newItems[current]);
                    // Assigned only after the whole run has been read, so the previous array stays
                    // in place if a read throws.
                    this.items = newItems;
                    continue;
                }
                case 26: {
                    this.label = input.readString();
                    continue;
                }
                case 32: {
                    this.flagged = input.readBool();
                    continue;
                }
                case 42: {
                    // A later field-5 entry merges into this ItemInfo instead of replacing it.
                    if (this.extension == null) {
                        this.extension = new ItemInfo();
                    }
                    input.readMessage(this.extension);
                    continue;
                }
                default: {
                    // Skips unknown fields; a false result stops parsing and returns the block as
                    // read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
