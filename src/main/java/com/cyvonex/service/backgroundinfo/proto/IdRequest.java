/*
 * Holds one 64-bit task id as a protobuf nano message and converts it to and from the wire format.
 * writeTo and computeSerializedSize skip the id while it is zero, and readFrom sets it only when
 * its tag appears.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IdRequest extends
    MessageNano {

    public long taskId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public IdRequest() {
        clear();
    }

    public IdRequest clear() {
        this.taskId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id is not written at all, so a reader gets the default 0 either way.
        if (this.taskId != 0L) {
            output.writeInt64(1, this.taskId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.taskId != 0L) {
            // This must test the same condition as writeTo so the size matches the bytes written.
            // An id of 5 costs 2 bytes: one tag byte and one value byte.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.taskId);
        }
        return size;
    }

    public IdRequest readFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 8: {
                    this.taskId = input.readInt64();
                    break;
                }
            }
        }
    }
}
