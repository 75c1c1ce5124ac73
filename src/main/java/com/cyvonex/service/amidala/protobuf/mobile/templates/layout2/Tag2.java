/*
 * Stores a name and a description as protobuf nano string fields 1 and 2, each written only when
 * non-empty. writeTo and computeSerializedSize test the same conditions, so the size cached by
 * MessageNano matches the written bytes. mergeFieldsFrom overwrites each field with the last value
 * read until the input ends. emptyArray returns one shared zero-length array created on first use.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Tag2 extends MessageNano {
    /**
     * Volatile, so the array lazily created by emptyArray is seen fully initialised by all
     * threads.
     */
    private static volatile Tag2[] cachedTags;
    public String name;
    public String description;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    public static Tag2[] emptyArray() {
        // Lazily initializes the empty array
        if (cachedTags == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the lock, so only the first of several racing threads creates
                // the array.
                if (cachedTags == null) {
                    cachedTags = new Tag2[0];
                }
            }
        }
        return cachedTags;
    }

    public Tag2() {
        clear();
    }

    public Tag2 clear() {
        name = "";
        description = "";
        // -1 marks the cached size as stale and forces a recomputation on the next size query.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!description.equals("")) {
            output.writeString(2, description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        return size;
    }

    public Tag2 mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings.
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    description = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped. parseUnknownField returns false on an end-group
                    // tag, which stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
