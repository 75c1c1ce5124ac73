package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One step of a token task: the progress that reaches it and the tokens it gives.
 */
public final class TaskTarget extends MessageNano {

    private static volatile TaskTarget[] _emptyArray;

    public static TaskTarget[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskTarget[0];
                }
            }
        }
        return _emptyArray;
    }

    public String value;
    public int bonus;

    public TaskTarget() {
        clear();
    }

    public TaskTarget clear() {
        value = "";
        bonus = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.value.equals("")) {
            output.writeString(1, this.value);
        }
        if (this.bonus != 0) {
            output.writeInt32(2, this.bonus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
        }
        if (this.bonus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.bonus);
        }
        return size;
    }

    @Override
    public TaskTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.value = input.readString();
                    break;
                case 16:
                    this.bonus = input.readInt32();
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
