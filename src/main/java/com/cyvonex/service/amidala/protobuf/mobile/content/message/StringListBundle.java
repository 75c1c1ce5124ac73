/*
 * Holds an ItemInfo header and two repeated string lists, tags as field 2 and labels as field 3,
 * and converts them to and from the protobuf nano wire format. writeTo and computeSerializedSize
 * skip the same values, a null header and null strings, so the computed size matches what is
 * written. mergeFrom appends incoming strings after existing ones and merges a repeated header
 * into the same object. It stops on tag 0 or an end-group tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class StringListBundle
        extends com.google.protobuf.nano.MessageNano {

    public ItemInfo header;
    public String[] tags;
    public String[] labels;

    public StringListBundle() {
        clear();
    }

    public StringListBundle clear() {
        header = null;
        // The shared empty array is never written into, because mergeFrom always builds and
        // assigns a new array.
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        labels = WireFormatNano.EMPTY_STRING_ARRAY;
        // Setting the cache to -1 forces the size to be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        // Each non-null string is written as its own tagged field-2 entry. An empty or null array
        // produces no output.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; i++) {
                String element = labels[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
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
        // Adds each string's length prefix and UTF-8 bytes, then one tag byte per string. Example:
        // tags {"x", "yz"} give dataSize 2+3=5 and dataCount 2, so 7 bytes are added.
        if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // A single byte per tag holds because field numbers 2 and 3 are below 16.
            size += 1 * dataCount;
        }
        if (labels != null && labels.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < labels.length; i++) {
                String element = labels[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public StringListBundle mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Returns when the skipped field turns out to be an end-group tag. Otherwise
                    // the unknown field is discarded and parsing continues.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited.
                case 10: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2. The count covers consecutive tag-18 entries only; an
                    // interleaved different tag starts a new run on a later pass, which appends
                    // again. readTag inside the loop consumes the next tag-18 of the run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 26: {
                    // Tag 26 is field 3, labels. It uses the same append logic as tags.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = labels == null ? 0 : labels.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(labels, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    labels = newArray;
                    break;
                }
            }
        }
    }
}
