/*
 * ItemCollection carries an optional ItemInfo header, a repeated list of LessonSummary messages
 * and an int count, and maps them to and from the nano wire format as fields 1, 2 and 3. writeTo
 * and computeSerializedSize walk the fields in the same order under the same conditions, which
 * keeps the reported size equal to the bytes written. mergeFrom appends parsed entries to any
 * already held and merges into an existing header, so calling it on a used instance accumulates
 * rather than replaces; call clear() first to start fresh.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ItemCollection extends MessageNano {
    public ItemInfo header;
    public LessonSummary[] entries;
    /**
     * Written only when nonzero and parsed from tag 24 (field 3, varint); no code here derives it
     * from the length of entries.
     */
    public int count;

    public ItemCollection() {
        this.clear();
    }

    public ItemCollection clear() {
        this.header = null;
        this.entries = LessonSummary.emptyArray();
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // Null slots in entries are skipped here and in computeSerializedSize alike, so an array
        // such as {a, null, b} writes two field-2 records.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; ++i) {
                final LessonSummary element = this.entries[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; ++i) {
                final LessonSummary element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        return size;
    }

    @Override
    public ItemCollection mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // grow the array and read the consecutive repeated elements into it
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // The count from getRepeatedFieldArrayLength covers the consecutive tag-18
                    // records starting here, and the read position is not moved by it; with 2
                    // existing entries and 3 records in a row the new array has 5 slots, 0 and 1
                    // copied and 2 to 4 filled below.
                    int i = (this.entries == null) ? 0 : this.entries.length;
                    final LessonSummary[] newArray = new LessonSummary[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // The final element is read after the loop, with no input.readTag() call after it.
                    // This leaves the next tag to the top of the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LessonSummary();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new LessonSummary();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    continue;
                }
                case 24: {
                    // A later tag 24 overwrites an earlier one, so the last count in the input
                    // wins.
                    this.count = input.readInt32();
                    continue;
                }
                default: {
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
