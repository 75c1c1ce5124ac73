/*
 * Carries a label string, an int code and a long amount as a protobuf nano message in fields 1, 2
 * and 3. writeTo and computeSerializedSize each skip any field still at its default, and readFrom
 * reads fields back by tag. emptyArray hands out one shared zero-length array for use as a
 * default.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListItemMessage extends
    MessageNano {

    public int code;
    public String label;
    public long amount;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }


    /**
     * Double-checked locking on the library's shared lock: the volatile field lets later calls
     * skip the lock, and the second check keeps two racing threads from each making an array.
     */
    public static ListItemMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (EMPTY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EMPTY == null) {
                    EMPTY = new ListItemMessage[0];
                }
            }
        }
        return EMPTY;
    }

    private static volatile ListItemMessage[] EMPTY;

    public ListItemMessage() {
        clear();
    }

    public ListItemMessage clear() {
        label = "";
        code = 0;
        amount = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // label must not be null here, since equals is called on it; clear sets it to the empty
        // string.
        if (!this.label.equals("")) {
            output.writeString(1, label);
        }
        if (this.code != 0) {
            output.writeInt32(2, code);
        }
        if (this.amount != 0L) {
            output.writeInt64(3, amount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, label);
        }
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, code);
        }
        if (this.amount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, amount);
        }
        return size;
    }

    public ListItemMessage readFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Tags combine field number and wire type as field * 8 + type: 10 is field 1
                // length-delimited, 16 is field 2 varint and 24 is field 3 varint.
                case 10: {
                    label = input.readString();
                    break;
                }
                case 16: {
                    code = input.readInt32();
                    break;
                }
                case 24: {
                    amount = input.readInt64();
                    break;
                }
            }
        }
    }

}
