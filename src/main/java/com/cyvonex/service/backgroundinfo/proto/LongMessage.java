/*
 * Wraps a single signed 64-bit number as protobuf field 1, encoded as a varint, and leaves it out
 * of the output when it is zero.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LongMessage extends com.google.protobuf.nano.MessageNano {
    public long value;

    public LongMessage() {
        clear();
    }

    /**
     * Zero is the default, and resetting cachedSize to -1 forces the next size request to
     * recompute.
     */
    public LongMessage clear() {
        this.value = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public com.cyvonex.service.backgroundinfo.proto.LongMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.value != 0L) {
            // Zero is skipped, so a cleared message serializes to no bytes.
            output.writeInt64(1, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.value != 0L) {
            // Example: value 1 costs 2 bytes (tag 8 plus one varint byte), while any negative
            // value costs 11, because int64 varints sign-extend negatives to ten bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.value);
        }
        return size;
    }

    public com.cyvonex.service.backgroundinfo.proto.LongMessage mergeFields(CodedInputByteBufferNano input)
            throws IOException {
        // Tag 8 = field 1 (varint); tag 0 ends the input.
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Repeated occurrences overwrite, keeping the last value read.
                    this.value = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
