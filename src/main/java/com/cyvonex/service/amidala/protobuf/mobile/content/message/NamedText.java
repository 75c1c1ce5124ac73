/*
 * Carries a name and a description string as protobuf fields 1 and 2. Each is written only when it
 * is not empty, and each is read back by its tag. The shared empty array gives callers a
 * zero-length NamedText[] without allocating a new one each time. Parsing overwrites fields in
 * place on the current instance, so the same object can be cleared and reused.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class NamedText extends MessageNano {

    private static volatile NamedText[] _emptyArray;
    /**
     * This is double-checked locking. The volatile field makes the array created inside the lock
     * visible to other threads, and the second null check stops two threads that both saw null
     * from creating separate arrays.
     */
    public static NamedText[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NamedText[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string name = 1;
    public String name;

    // optional string description = 2;
    public String description;

    public NamedText() {
        clear();
    }

    public NamedText clear() {
        // Strings start as "" rather than null because writeTo and computeSerializedSize call
        // equals on them. If a caller sets either field to null, those calls throw
        // NullPointerException.
        name = "";
        description = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // An empty string counts as unset and is not written, so after a round trip an empty value
        // and an absent one look the same.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.name);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.description);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public NamedText parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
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
                case 10: {
                    this.name = input.readString();
                    break;
                }
                // Tag 18 is field 2 as a length-delimited value (2 << 3 | 2). If the field appears
                // twice, the later string replaces the earlier one.
                case 18: {
                    this.description = input.readString();
                    break;
                }
            }
        }
    }

}
