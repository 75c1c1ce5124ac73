/*
 * Holds an item reference, a name and a list of 64-bit ids, and converts them to and from the
 * protocol buffer nano wire format. writeTo emits field 1 as a nested message, field 2 as a string
 * and field 3 as one varint entry per id, skipping any field still at its cleared value.
 * computeSerializedSize tests the same conditions, so the size the base class caches matches the
 * bytes written. mergeFrom reads tags until the input ends and merges into the current state
 * instead of resetting it, accepting the ids in both unpacked and packed form.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Message for a list of Ids
 */
public final class IdListMessage extends
        MessageNano {

    // the item the Ids belong to
    public ItemInfo task;

    // name associated with the Ids
    public String name;

    // the list of Ids
    public long[] ids;

    public IdListMessage() {
        // Starting from the cleared state leaves name and ids non-null right after construction.
        clear();
    }

    public IdListMessage clear() {
        task = null;
        name = "";
        ids = WireFormatNano.EMPTY_LONG_ARRAY;
        // Resetting cachedSize to -1 marks the cached serialized size as stale, so the next size
        // request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        // The empty string is the unset value and is not written; name is expected to be non-null
        // because equals is called on it.
        if ( ! this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.ids != null && this.ids.length > 0) {
            for (int i = 0; i < this.ids.length; i++) {
                // Ids are written unpacked, each with its own tag 24, while mergeFrom accepts both
                // that form and the packed one.
                output.writeInt64(3, this.ids[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test here must match the one in writeTo; a mismatch would make the length prefix of
        // an enclosing message disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if ( ! this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.ids != null && this.ids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.ids.length; i++) {
                dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.ids[i]);
            }
            // Example: ids {1, 300} give dataSize 1 + 2 = 3 bytes of varints, plus 2 tag bytes,
            // adding 5 in total.
            size += dataSize;
            // one tag byte per element
            size += 1 * this.ids.length;
        }
        return size;
    }

    @Override
    public IdListMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited entry; a repeated occurrence merges into
                // the existing ItemInfo rather than replacing it.
                case 10: {
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    input.readMessage(this.task);
                    break;
                }
                case 18: {
                    this.name = input.readString();
                    break;
                }
                // Tag 24 is field 3 carrying a single varint.
                case 24: {
                    // unpacked repeated Ids
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    // New ids are appended after any already present, so runs separated by other
                    // fields are concatenated.
                    int i = this.ids == null ? 0 : this.ids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ids, 0, newArray, 0, i);
                    }
                    // Each pass reads one value and then consumes the next tag 24; the last value
                    // is read after the loop so the tag after the run stays for the outer readTag.
                    // Example: three entries and an empty array give arrayLength 3, the loop fills
                    // indexes 0 and 1, and index 2 is read below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    this.ids = newArray;
                    break;
                }
                case 26: {
                    // packed repeated Ids: count the values first, then read them
                    int length = input.pushLimit(input.readRawVarint32());
                    // limit holds the start position of the packed values, so the counting pass
                    // can rewind to it.
                    int limit = input.getPosition();
                    int arrayLength = 0;
                    // The first pass only counts varints to size the array exactly, since each
                    // value can take a different number of bytes.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(limit);
                    int i = this.ids == null ? 0 : this.ids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(
                                this.ids, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i++] = input.readInt64();
                    }
                    this.ids = newArray;
                    // Restoring the outer limit lets the loop go on with the fields after the
                    // packed block.
                    input.popLimit(length);
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result, as for an end-group tag, stops
                    // parsing and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
