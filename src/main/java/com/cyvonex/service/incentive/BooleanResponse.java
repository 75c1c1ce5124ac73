/*
 * Wraps a single boolean as field 1 of a protocol buffer message. False is the default and is
 * never written, so an empty payload parses as false. When the field appears more than once,
 * mergeFrom keeps the last value read.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BooleanResponse extends MessageNano {
    public boolean value;

    public BooleanResponse() {
        clear();
    }

    public BooleanResponse clear() {
        this.value = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only true adds bytes. writeTo uses the same test, so the computed size matches the
        // output.
        if (this.value) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.value);
        }
        return size;
    }

    @Override
    public BooleanResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type.
            if (tag == 8) {
                this.value = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.value) {
            output.writeBool(1, this.value);
        }
        super.writeTo(output);
    }
}
