/*
 * Wraps a repeated string field, values, as field 1 of a protobuf nano message. writeTo emits one
 * tagged entry per non-null element, and computeSerializedSize counts the same entries. readFrom
 * appends each run of field-1 entries to the array it already holds rather than replacing it, so
 * two merges concatenate. clear sets the array to the library's shared empty string array, and all
 * three methods also accept null.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringList extends MessageNano {
    public String[] values;

    public StringList() {
        this.clear();
    }

    public StringList clear() {
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.values != null && this.values.length > 0) {
            for(int i = 0; i < this.values.length; ++i) {
                String element = this.values[i];
                // Null elements are skipped, so they vanish on a round trip and later elements
                // shift down.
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
            // Element sizes are summed without tags, and the tags are added once per counted
            // element.
            int dataCount = 0;
            int dataSize = 0;

            for(int i = 0; i < this.values.length; ++i) {
                String element = this.values[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            size += dataSize;
            // Tag 10 fits in one byte, so each element adds exactly one. ["ab", "c"] gives a
            // dataSize of (1+2)+(1+1)=5, plus 2 tag bytes, 7 in all.
            size += dataCount * 1;
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.StringList readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Append the run of consecutive entries of this field to the existing values
                    int elementCount = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // A null array is treated as empty, so the new array holds only the parsed
                    // run.
                    int length = this.values == null ? 0 : this.values.length;
                    String[] element = new String[length + elementCount];
                    if (length != 0) {
                        System.arraycopy(this.values, 0, element, 0, length);
                    }

                    // Fills every slot but the last, calling input.readTag() after each one. The last
                    // slot is filled below with no call after it, leaving the next call to the
                    // outer loop. With 2 held and 3 new, the loop fills indices 2 and 3 and the
                    // line below fills index 4.
                    for(; length < element.length - 1; ++length) {
                        element[length] = input.readString();
                        // The counted run holds only consecutive field-1 entries, so this tag is
                        // known to be 10 and is discarded.
                        input.readTag();
                    }

                    element[length] = input.readString();
                    // The field is replaced only after the whole run is read, so if a read throws,
                    // values still holds the old array.
                    this.values = element;
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
