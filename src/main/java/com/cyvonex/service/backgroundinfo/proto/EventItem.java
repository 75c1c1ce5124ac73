/*
 * Holds one event as a protobuf nano message and converts it to and from the protobuf wire format.
 * clear sets the defaults that writeTo and computeSerializedSize treat as absent, so a zero number
 * or an empty string is never written. Both methods check the same fields under the same numbers,
 * so the predicted size matches the bytes written. readFrom fills the object from a stream until
 * the message ends and merges into whatever the object already holds; entries carries nested
 * LabeledRecord messages.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventItem extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; volatile, so a thread that sees it non-null
     * also sees the finished array.
     */
    private static volatile EventItem[] _emptyArray;
    /**
     * Declared first but carried as field 7; field numbers follow the writeTo calls, not the
     * declaration order.
     */
    public int level;
    public int type;

    public int code;
    public String title;

    /**
     * Repeated field 4; null elements are skipped when writing and sizing, and readFrom appends to
     * this array rather than replacing it.
     */
    public LabeledRecord[] entries;
    public String summary;

    public long limit;
    public int index;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Creates the array on the first call under the library's lazy-init lock; the second null
     * check stops two racing threads from each creating one. Every caller gets the same instance.
     */
    public static EventItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EventItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public EventItem() {
        clear();
    }

    public EventItem clear() {
        this.type = 0;
        this.code = 0;
        this.title = "";
        this.entries = LabeledRecord.emptyArray();
        this.summary = "";
        this.limit = 0;
        this.level = 0;
        this.index = 0;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.code != 0) {
            output.writeInt32(2, this.code);
        }
        // title must be non-null, since equals is called on it directly; clear sets empty strings
        // for this reason.
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        // Each non-null element is written as its own length-delimited field-4 record, so two
        // elements give two tag-34 records in a row.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                LabeledRecord element = this.entries[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            output.writeString(5, this.summary);
        }
        if (this.limit != 0) {
            output.writeInt64(6, this.limit);
        }
        if (this.level != 0) {
            output.writeInt32(7, this.level);
        }
        if (this.index != 0) {
            output.writeInt32(8, this.index);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                LabeledRecord element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.summary);
        }
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.limit);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
        }
        if (this.index != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(8, this.index);
        }
        return size;
    }

    public EventItem readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag packs the field number and wire type as number*8+type: 8 is field 1 as a
            // varint, 26 is field 3 length-delimited (3*8+2), and 34 is field 4 length-delimited.
            if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag == 16) {
                this.code = input.readInt32();
            } else if (tag == 26) {
                this.title = input.readString();
            } else if (tag == 34) {
                // Counts the field-4 records that follow back to back, so the array grows only
                // once for the whole run. Example: 2 existing entries and 3 records ahead give a
                // new array of 5.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int i = this.entries == null ? 0 : this.entries.length;
                LabeledRecord[] newArray = new LabeledRecord[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.entries, 0, newArray, 0, i);
                }
                // Every element but the last is followed by readTag, which consumes the next
                // field-4 tag already counted; in the example this fills indices 2 and 3. Index 4
                // is read without consuming a tag, so the outer loop sees whatever field follows.
                while (i < newArray.length - 1) {
                    newArray[i] = new LabeledRecord();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new LabeledRecord();
                input.readMessage(newArray[i]);
                this.entries = newArray;
            } else if (tag == 42) {
                this.summary = input.readString();
            } else if (tag == 48) {
                this.limit = input.readInt64();
            } else if (tag == 56) {
                this.level = input.readInt32();
            } else if (tag == 64) {
                this.index = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
