/*
 * LabelList pairs an optional ItemInfo header with a repeated ContentItem list and an int count,
 * encoding them as fields 1, 2 and 3 of a nano protobuf message. Field presence follows
 * proto3-style defaults: a null header, an empty or null array, null slots and a zero count add no
 * bytes. computeSerializedSize mirrors writeTo test for test, and mergeFrom grows groups by
 * appending, so merging two inputs concatenates their lists.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class LabelList extends MessageNano {
    public ItemInfo header;
    public ContentItem[] groups;
    public int count;

    public LabelList() {
        this.clear();
    }

    /**
     * A cachedSize of -1 marks the size as not yet computed, so the next getSerializedSize call
     * runs computeSerializedSize again.
     */
    public LabelList clear() {
        this.header = null;
        this.groups = ContentItem.emptyArray();
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // The null check keeps writeTo working if a caller assigns null to groups, even though
        // clear() never does.
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; ++i) {
                final ContentItem element = this.groups[i];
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
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; ++i) {
                final ContentItem element = this.groups[i];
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
    public LabelList mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    // Existing groups are kept at the front of the new array; with none, i starts
                    // at 0 and the copy below is skipped.
                    int i = (this.groups == null) ? 0 : this.groups.length;
                    // arrayLength is at least 1 because the current tag is itself a tag-18 record,
                    // so the array always has a slot for the read after the loop.
                    final ContentItem[] newArray = new ContentItem[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.groups, 0, newArray, 0, i);
                    }
                    // All but the last element are followed by input.readTag(). The last is read after
                    // the loop, so the outer loop reads the tag after the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ContentItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new ContentItem();
                    input.readMessage(newArray[i]);
                    this.groups = newArray;
                    continue;
                }
                case 24: {
                    // readInt32 decodes a varint; a negative count takes ten bytes on the wire
                    // under the int32 encoding.
                    this.count = input.readInt32();
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
