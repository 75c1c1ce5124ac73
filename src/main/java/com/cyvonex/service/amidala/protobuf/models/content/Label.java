/*
 * Key/value message in protobuf nano form. clear sets both strings to "", writeTo and
 * computeSerializedSize omit empty strings in step, and mergeFrom reads fields by tag until the
 * input ends. getEmptyArray supplies the shared zero-length array that Outline and Section use as
 * the default for their Label arrays.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Key/value pair in fields 1 and 2. Neither string may be null, because writeTo and computeSerializedSize call
 * equals on both.
 */
public final class Label extends MessageNano {
    /**
     * Created lazily and shared; volatile so the unlocked check in getEmptyArray sees a fully
     * built array.
     */
    private static volatile Label[] cachedEmpty;
    public String key;
    public String value;

    /**
     * Double-checked locking builds the array at most once, and since it has no slots, every
     * caller can share it without copying.
     */
    public static Label[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Label[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Label() {
        clear();
    }

    public Label clear() {
        this.key = "";
        this.value = "";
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
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        // Example: key "a" with value "" gives 1 key byte + 1 length byte + 1 data byte = 3 bytes;
        // the empty value adds nothing, matching writeTo.
        if (this.value.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }

    @Override
    public Label mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, and a later duplicate
            // of either overwrites the earlier value.
            if (tag == 10) {
                this.key = input.readString();
            } else if (tag == 18) {
                this.value = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
