/*
 * Holds two numbers as a protobuf nano message: total as unsigned 64-bit field 1 and rank as
 * signed 32-bit field 2. Zero values are not written, and readFrom overwrites only the fields
 * present, so a zero and an absent field look alike to a reader.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Stats extends MessageNano {
    public long total;
    public int rank;

    public Stats() {
        this.clear();
    }

    public Stats clear() {
        this.total = 0L;
        this.rank = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.total != 0L) {
            // uint64 keeps the long's bits unchanged, so a negative total is written as a large
            // unsigned number in ten bytes and read back as the same negative long.
            output.writeUInt64(1, this.total);
        }

        if (this.rank != 0) {
            // A negative rank is sign-extended and takes ten bytes as an int32 varint.
            output.writeInt32(2, this.rank);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.total != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.total);
        }

        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Stats readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // 8 is (1 << 3) | 0 and 16 is (2 << 3) | 0, both varints. A repeated field keeps its
            // last value.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.rank = input.readInt32();
                }
            } else {
                this.total = input.readUInt64();
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
