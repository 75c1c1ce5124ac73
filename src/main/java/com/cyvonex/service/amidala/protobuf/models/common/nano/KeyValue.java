/*
 * Holds a key, a value and a name as fields 1, 2 and 3 of a nano protobuf message. writeTo emits
 * them in field order and omits empty strings, computeSerializedSize adds up the same fields, and
 * readFrom assigns whichever field arrives, keeping the last occurrence.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KeyValue extends MessageNano {
    private static volatile KeyValue[] cache;
    public String key;
    public String value;
    public String name;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Lazily creates one zero-length array shared by all callers; an array of length zero has no
     * elements to change, so every caller can hold the same instance.
     */
    public static KeyValue[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new KeyValue[0];
                }
            }
        }
        return cache;
    }

    public KeyValue() {
        clear();
    }

    public KeyValue clear() {
        this.key = "";
        this.value = "";
        name = "";
        // Invalidates the size memoized by the superclass.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sums in name, key, value order rather than field order; the total is the same because
        // each term is independent of the others.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    public KeyValue readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // The order of cases in the switch does not affect matching; 26 is field 3 (3 << 3
                // | 2), 10 is field 1 and 18 is field 2.
                case 26:
                    this.name = input.readString();
                    break;
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    // Other tags are skipped without being stored, so encoding the message again
                    // drops them.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
