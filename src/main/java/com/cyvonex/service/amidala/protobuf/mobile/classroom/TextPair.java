/*
 * Pairs a key string (field 1) with a value string (field 2) and moves them between objects and
 * protobuf bytes. Both are omitted when empty, and mergeFields reads them back, skipping any
 * unknown field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextPair extends MessageNano {
    /**
     * Zero-length array created lazily once and handed out by emptyArray to callers that need an
     * empty TextPair[] without allocating.
     */
    private static volatile TextPair[] emptyArrayCache = null;
    public String key;
    public String value;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public static TextPair[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TextPair[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TextPair() {
        this.key = "";
        this.value = "";
        this.cachedSize = -1;
    }

    /**
     * Returns this so a cleared instance can go straight into a parse call.
     */
    public TextPair reset() {
        this.key = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is the default and is not written, so a reader of these bytes gets ""
        // either way.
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
        // Each term is tag size plus length varint plus UTF-8 bytes: a key of "ab" adds 1 + 1 + 2
        // = 4 bytes.
        int i = super.computeSerializedSize();
        if (!this.key.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            return i + CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return i;
    }

    /**
     * Loops until readTag returns 0 at end of input. 10 is field 1 and 18 is field 2, both
     * length-delimited, and a repeated tag replaces the earlier value.
     */
    public TextPair mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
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
