/*
 * Pairs a name with a repeated list of strings as a nano protobuf message. writeTo emits the name
 * as field 1 and each non-null list element as its own field 2 entry, and computeSerializedSize
 * counts the same elements. readFrom appends each run of incoming field 2 entries to the existing
 * array rather than replacing it.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Labels extends MessageNano {
    private static volatile Labels[] cache;
    public String name;
    /**
     * Repeated field 2; clear sets it to the library's shared empty array, and null entries are
     * skipped on write.
     */
    public String[] values;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public static Labels[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Labels[0];
                }
            }
        }
        return cache;
    }

    public Labels() {
        clear();
    }

    public Labels clear() {
        this.name = "";
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // Elements are written unpacked, one tag per string, in array order.
        if (this.values != null) {
            if (this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    String element = this.values[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        // A null or empty list adds nothing beyond the name.
        if (this.values == null || this.values.length <= 0) {
            return size;
        }
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.values.length; i++) {
            String element = this.values[i];
            if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
        }
        // Each written element costs one tag byte plus its length-prefixed bytes; for {"a", null,
        // "bc"}, dataCount is 2 and dataSize is 2 + 3 = 5, giving size + 7.
        return ((dataCount * 1) + size) + dataSize;
    }

    public Labels readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    // Counts how many field 2 entries follow back to back, starting with the
                    // current one, without consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.values == null ? 0 : this.values.length;
                    // The new array holds the old elements followed by the new run; with 2 old
                    // values and a run of 3, it has length 5 and the reads fill indexes 2 to 4.
                    String[] newArray = new String[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }
                    // Consecutive entries of this field follow; the tag between two of them is consumed here
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The last string of the run is read without consuming a following tag, so the
                    // outer loop reads the next tag itself.
                    newArray[i] = input.readString();
                    this.values = newArray;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
