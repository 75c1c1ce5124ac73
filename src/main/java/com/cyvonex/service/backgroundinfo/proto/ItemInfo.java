/*
 * Carries one item's kind, two strings, a count, a note and a status as a protobuf nano message.
 * clear sets the defaults that writeTo and computeSerializedSize leave off the wire, so only
 * non-empty strings and non-zero numbers appear. readFrom reads fields 1 to 6 until the stream
 * ends and overwrites each one it meets, so fields absent from the input keep their earlier
 * values.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemInfo extends MessageNano {
    /**
     * Field 2; like every string here, it must be non-null, because writeTo calls equals on it.
     */
    public String first;
    public String second;

    /**
     * Field 4, an int64 varint.
     */
    public long count;
    public String note;

    private static volatile ItemInfo[] _emptyArray;
    /**
     * Declared late but written first, as field 1.
     */
    public int kind;
    /**
     * Field 6, the last field written.
     */
    public String status;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public static ItemInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemInfo() {
        clear();
    }

    public ItemInfo clear() {
        this.kind = 0;
        this.first = "";
        this.second = "";
        this.count = 0;
        this.note = "";
        // Status gets the same empty default as the other strings, so equals in writeTo and in
        // computeSerializedSize does not hit a null.
        status = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (!this.first.equals("")) {
            output.writeString(2, this.first);
        }
        if (!this.second.equals("")) {
            output.writeString(3, this.second);
        }
        if (this.count != 0) {
            output.writeInt64(4, this.count);
        }
        if (!this.note.equals("")) {
            output.writeString(5, this.note);
        }
        if (!this.status.equals("")) {
            output.writeString(6, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Status is counted first here but written last in writeTo; the total is the same because
        // the sizes are only added up.
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.status);
        }
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if (!this.first.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.first);
        }
        if (!this.second.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.second);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.count);
        }
        if (!this.note.equals("")) {
            // The last field is added straight into the returned value; this is the same as adding
            // it to size and falling through.
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.note);
        }
        return size;
    }

    /**
     * Tag 32 is field 4 as a varint (4*8+0), and tag 50 is field 6 length-delimited (6*8+2).
     */
    public ItemInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.kind = input.readInt32();
            } else if (tag == 18) {
                this.first = input.readString();
            } else if (tag == 26) {
                this.second = input.readString();
            } else if (tag == 32) {
                this.count = input.readInt64();
            } else if (tag == 42) {
                this.note = input.readString();
            } else if (tag == 50) {
                this.status = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
