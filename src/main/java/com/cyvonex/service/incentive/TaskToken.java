package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Tokens a finished task gives: their id and amount.
 */
public final class TaskToken extends MessageNano {

    private static volatile TaskToken[] _emptyArray;

    public static TaskToken[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskToken[0];
                }
            }
        }
        return _emptyArray;
    }

    public long id;
    public int amount;

    public TaskToken() {
        clear();
    }

    public TaskToken clear() {
        id = 0L;
        amount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt64(1, this.id);
        }
        if (this.amount != 0) {
            output.writeInt32(2, this.amount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }
        if (this.amount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.amount);
        }
        return size;
    }

    @Override
    public TaskToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt64();
                    break;
                case 16:
                    this.amount = input.readInt32();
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
