/*
 * Holds at most one nested ItemInfo message and converts it to and from the protobuf wire format
 * as field 1. The nested message is written only when it is non-null, and the size computation
 * applies the same check. Parsing fills that field or merges into it, and skips fields it does not
 * recognize.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class ItemWrapper extends MessageNano {

    // optional .com.cyvonex.service.amidala.protobuf.base.entity.classroom.ItemInfo payload = 1;
    public ItemInfo payload;

    public ItemWrapper() {
        clear();
    }

    public ItemWrapper clear() {
        payload = null;
        // Setting -1 marks the cached byte size as unknown, so the next size query recomputes it
        // instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.payload != null) {
            output.writeMessage(1, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This null check must match the one in writeTo, because the computed size becomes the
        // length prefix when this message is nested in another.
        if (this.payload != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.payload);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public ItemWrapper parseFrom(CodedInputByteBufferNano input)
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
                // Tag 10 is field number 1 with the length-delimited wire type (1 << 3 | 2). An
                // existing payload is reused, so a second occurrence merges into the first rather
                // than replacing it.
                case 10: {
                    if (this.payload == null) {
                        this.payload = new ItemInfo();
                    }
                    input.readMessage(this.payload);
                    break;
                }
            }
        }
    }

}
