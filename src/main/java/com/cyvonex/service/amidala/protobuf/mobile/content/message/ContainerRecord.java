/*
 * Holds an ItemInfo header, a repeated list of DetailedRecord entries and a caption string, and
 * converts them to and from the protobuf nano wire format. writeTo and computeSerializedSize visit
 * the fields in the same order and skip the same values: a null header, null array elements and an
 * empty caption. Because of that, the computed size matches the bytes actually written. mergeFrom
 * reads tags until the input ends and appends incoming records to any already held instead of
 * replacing them. clear() restores every default and drops the cached size.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class ContainerRecord
        extends com.google.protobuf.nano.MessageNano {

    public ItemInfo header;
    public DetailedRecord[] items;
    public String caption;

    public ContainerRecord() {
        clear();
    }

    public ContainerRecord clear() {
        header = null;
        items = DetailedRecord.emptyArray();
        caption = "";
        // A value of -1 marks the cached size as unknown, so the next size request recomputes it
        // from the fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                DetailedRecord element = items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // An empty caption is the default and is not written at all; caption must be non-null at
        // this point, which clear() ensures.
        if (!caption.equals("")) {
            output.writeString(3, caption);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, header);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                DetailedRecord element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if (!caption.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, caption);
        }
        return size;
    }

    @Override
    public ContainerRecord mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips a field this class does not know. A false result means an end-group
                    // tag was read, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). Reading
                // into an existing header merges into it.
                case 10: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // Counts the consecutive tag-18 entries ahead so the array is resized only
                    // once. Example: with 2 items held and 3 incoming, a 5-slot array is built and
                    // slots 0-1 are copied. Slots 2-3 are read, each followed by readTag, which
                    // consumes the next tag-18. Slot 4 is read last, and the outer loop then reads
                    // whatever tag follows.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    DetailedRecord[] newArray =
                            new DetailedRecord[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DetailedRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new DetailedRecord();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 26: {
                    caption = input.readString();
                    break;
                }
            }
        }
    }
}
