/*
 * Four-string protobuf nano message: name is field 1, code 2, kind 3 and value 4, which differs
 * from declaration order. writeTo emits the non-empty strings in field order, and
 * computeSerializedSize counts exactly those, so both must change together. mergeFrom reads the
 * strings back by tag and skips unknown fields. getEmptyArray gives a shared empty Link array for
 * use as a repeated-field default.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Link extends MessageNano {
    /**
     * Volatile so that another thread sees the array only after it is fully assigned under the
     * lock.
     */
    private static volatile Link[] cachedEmpty;
    public String code;
    public String kind;
    public String name;
    public String value;

    public static Link[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Link[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Link() {
        clear();
    }

    /**
     * Every string resets to "" rather than null, because writeTo and computeSerializedSize call
     * equals on each one.
     */
    public Link clear() {
        this.name = "";
        this.code = "";
        this.kind = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.code.equals("")) {
            output.writeString(2, this.code);
        }
        if (!this.kind.equals("")) {
            output.writeString(3, this.kind);
        }
        if (!this.value.equals("")) {
            output.writeString(4, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
        }
        if (!this.kind.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.kind);
        }
        // Example: with only name "ab" set, the size is 1 + 1 + 2 = 4 bytes; the three empty
        // strings add nothing.
        if (this.value.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(4, this.value);
    }

    @Override
    public Link mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings (field * 8 + 2).
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 18) {
                this.code = input.readString();
            } else if (tag == 26) {
                this.kind = input.readString();
            } else if (tag == 34) {
                this.value = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
