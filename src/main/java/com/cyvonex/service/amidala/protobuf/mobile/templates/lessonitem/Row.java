package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One day of a weekly schedule: whether it holds a booked class.
 */
public final class Row extends MessageNano {

    private static volatile Row[] _emptyArray;

    public static Row[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Row[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean hasSchedule;

    public Row() {
        clear();
    }

    public Row clear() {
        hasSchedule = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.hasSchedule) {
            output.writeBool(1, this.hasSchedule);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.hasSchedule) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.hasSchedule);
        }
        return size;
    }

    @Override
    public Row mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.hasSchedule = input.readBool();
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
