/*
 * Wraps a single repeated string field and converts it to and from the protobuf wire format.
 * writeTo writes each non-null string as its own field-1 record, computeSerializedSize counts
 * those same records, and mergeFrom appends each incoming run of strings to the current array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringListMessage extends MessageNano {
    public String[] values;

    public StringListMessage() {
        this.clear();
    }

    public StringListMessage clear() {
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the size as unknown so it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                String element = this.values[i];
                // Null entries are skipped, so they are absent after a round trip.
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.values != null && this.values.length > 0) {
            // Example: values "ab" and "" give dataSize 3 + 1 = 4 (length byte plus characters
            // each) and 2 tag bytes, 6 in all; empty strings are still written because they are
            // list entries, not a default.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.values.length; ++i) {
                String element = this.values[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per element
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public StringListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Looks ahead to count the run of consecutive tag-10 records, including the
                    // one just read, without consuming input. With 3 existing values and a run of
                    // 2, the new array has length 5 and indexes 3 and 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (this.values == null) ? 0 : this.values.length;
                    final String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }
                    // readTag after every string but the last consumes the repeated tag; the last
                    // is read alone so the next tag is left for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readString();
                    this.values = newArray;
                    continue;
                }
                default: {
                    // Unknown fields are skipped; false signals an end-group tag and stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
