/*
 * Encodes a keyed counter as a protobuf nano message: key as field 1, a signed 64-bit count as
 * field 2 and a flag as field 3. Each default value (empty key, zero count, false flag) is left
 * out on write and in the size sum. readFrom overwrites only the fields present in the input, so
 * parsing into a used instance merges rather than replaces.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Counter extends MessageNano {
    public String key;
    public long count;
    public boolean enabled;

    public Counter() {
        this.clear();
    }

    public Counter clear() {
        this.key = "";
        this.count = 0L;
        this.enabled = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }

        if (this.count != 0L) {
            // int64 is written as a plain varint, so 300 takes two bytes while any negative count
            // takes ten.
            output.writeInt64(2, this.count);
        }

        if (this.enabled) {
            output.writeBool(3, this.enabled);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }

        if (this.count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
        }

        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Counter readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // 10 is (1 << 3) | 2 for key, 16 is (2 << 3) | 0 for count and 24 is (3 << 3) | 0 for
            // enabled. A repeated field keeps its last value.
            switch(tag) {
            case 10:
                this.key = input.readString();
                break;
            case 16:
                this.count = input.readInt64();
                break;
            case 24:
                this.enabled = input.readBool();
                break;
            default:
                // A false result ends the parse early and returns the partly filled message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
