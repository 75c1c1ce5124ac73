/*
 * Holds a string and a repeated int64 list in the protobuf nano wire format. writeTo emits each id
 * as its own field-2 varint (the unpacked form), and computeSerializedSize counts one tag byte per
 * id to match. mergeFrom accepts both the unpacked form under tag 16 and the packed form under tag
 * 18. Parsed ids are appended after any ids already held, so call clear() first to start from an
 * empty list.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaggedIdList extends
    MessageNano {

    public String text;
    /**
     * A caller may set this public field to null, and both writing and parsing treat a null array
     * as empty.
     */
    public long[] ids;

    public TaggedIdList() {
        clear();
    }

    public TaggedIdList clear() {
        text = "";
        ids = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.ids != null && this.ids.length > 0) {
            for (int i = 0; i < this.ids.length; i++) {
                output.writeInt64(2, this.ids[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.ids != null && this.ids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.ids.length; i++) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.ids[i]);
            }
            size += dataSize;
            // Each id's tag 16 fits in one byte. For ids {1, 300} that is 1 + 2 data bytes plus 2
            // tag bytes, 5 bytes in all.
            size += 1 * this.ids.length;
        }
        return size;
    }

    @Override
    public TaggedIdList mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
                    this.text = input.readString();
                    break;
                }
                case 16: {
                    // Counts the current value and the tag-16 values that follow it directly, then
                    // returns the input to where it was, so the array is grown only once.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 16);
                    int i = this.ids == null ? 0 : this.ids.length;
                    long[] newArray = new long[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ids, 0, newArray, 0, i);
                    }
                    // Reads every value except the last together with the tag after it, which is
                    // 16 because the count covered only that consecutive run. The last value is
                    // read without its trailing tag, so the outer loop's readTag picks that tag
                    // up. For example, two held ids and three new ones give an array of 5: slots 2
                    // and 3 are filled here and slot 4 just below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    this.ids = newArray;
                    break;
                }
                case 18: {
                    // Packed form: count the values first, then rewind and read them.
                    int length = input.pushLimit(
                            input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.ids == null ? 0 : this.ids.length;
                    long[] newArray = new long[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    this.ids = newArray;
                    // Restores the outer limit returned by pushLimit, now that the packed block
                    // has been consumed.
                    input.popLimit(length);
                    break;
                }
            }
        }
    }
}
