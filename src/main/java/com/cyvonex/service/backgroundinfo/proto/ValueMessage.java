/*
 * Wraps a single int64 as field 1 of a protobuf nano message. A zero value is the default and is
 * never written, so an empty message reads back as 0.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ValueMessage extends MessageNano {
    public long value;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public ValueMessage() {
        clear();
    }

    public ValueMessage clear() {
        this.value = 0;
        // -1 clears the cached size, so the next size query calls computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        if (this.value != 0) {
            output.writeInt64(1, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.value != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(1, this.value);
        }
        return size;
    }

    public ValueMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1*8+0); any other tag is skipped, and an end-group tag
            // stops the read.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field-1 record overwrites the earlier value, so the last one wins.
                this.value = input.readInt64();
            }
        }
    }
}
