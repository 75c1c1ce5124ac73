/*
 * Holds a label, a count and an offset as a protobuf nano message; EventItem nests a repeated list
 * of these. clear sets the defaults that are not written. writeTo and computeSerializedSize share
 * the same field checks, and readFrom merges the fields it finds in a stream into the object.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabeledRecord extends MessageNano {
    /**
     * One zero-length array shared by every caller, including each EventItem that clear resets.
     */
    private static volatile LabeledRecord[] _emptyArray;
    public long count;

    public String label;
    public long offset;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Lazy creation with a double null check under the library lock, so racing first calls still
     * store a single array.
     */
    public static LabeledRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LabeledRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public LabeledRecord() {
        clear();
    }

    public LabeledRecord clear() {
        this.label = "";
        this.count = 0;
        this.offset = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        // label must be non-null; the empty default is left off the wire and reads back as "".
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (this.count != 0) {
            output.writeInt64(2, this.count);
        }
        // A zero offset is not written; a reader cannot tell it apart from an unset offset.
        if (this.offset != 0) {
            output.writeInt64(3, this.offset);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
        }
        if (this.offset != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.offset);
        }
        return size;
    }

    public LabeledRecord readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited; tags 16 and 24 are fields 2 and 3 as varints.
            if (tag == 10) {
                this.label = input.readString();
            } else if (tag == 16) {
                this.count = input.readInt64();
            } else if (tag == 24) {
                this.offset = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
