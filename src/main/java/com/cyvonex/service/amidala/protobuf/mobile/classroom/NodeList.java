/*
 * NodeList holds an optional ItemInfo header and a repeated list of TimelineEvent messages as
 * fields 1 and 2 of a nano protobuf message. writeTo emits the header and then each non-null event
 * in array order, computeSerializedSize adds up the same records, and mergeFrom rebuilds them from
 * bytes. Because parsing appends to items, events keep the order they have in the input and follow
 * any already present.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class NodeList extends MessageNano {
    public ItemInfo header;
    public TimelineEvent[] items;

    public NodeList() {
        this.clear();
    }

    public NodeList clear() {
        this.header = null;
        // Starting items as an empty array means writeTo and computeSerializedSize see length 0
        // and emit nothing for field 2.
        this.items = TimelineEvent.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final TimelineEvent element = this.items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // Each non-null event costs its tag, a length varint and its own serialized size, as
        // summed by computeMessageSize.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final TimelineEvent element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public NodeList mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    // Worked case: items empty and four tag-18 records in a row give arrayLength 4
                    // and i 0; the loop fills slots 0 to 2 and consumes the tags of records two to
                    // four, and slot 3 is read after it.
                    int i = (this.items == null) ? 0 : this.items.length;
                    final TimelineEvent[] newArray = new TimelineEvent[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // The loop stops one short of the end. The last item is read on its own below,
                    // without the trailing input.readTag() call.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TimelineEvent();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new TimelineEvent();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    continue;
                }
                default: {
                    // Any other tag, including a field 2 sent with a different wire type, is
                    // skipped as unknown; false from parseUnknownField marks an end-group tag and
                    // stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
