/*
 * Wraps an optional LongMessage as embedded field 1, with null meaning absent, which differs from
 * a payload holding zero. Serialization writes the payload only when it is non-null. Parsing
 * creates the payload on first sight and merges any later occurrences into that same instance.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NestedLongMessage extends com.google.protobuf.nano.MessageNano {
    public LongMessage payload;

    public NestedLongMessage() {
        clear();
    }

    public NestedLongMessage clear() {
        // Drops the reference instead of clearing the old payload, so a LongMessage shared with
        // other code keeps its value.
        this.payload = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public com.cyvonex.service.backgroundinfo.proto.NestedLongMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.payload != null) {
            // A non-null payload is written even with value 0, as tag 10 and length 0 (2 bytes),
            // which a reader parses back as a present but empty payload.
            output.writeMessage(1, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.payload != null) {
            // Example: a payload with value 1 has size 2, so the total is 1 tag byte plus 1 length
            // byte plus 2, giving 4.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
        }
        return size;
    }

    public com.cyvonex.service.backgroundinfo.proto.NestedLongMessage mergeFields(CodedInputByteBufferNano input)
            throws IOException {
        // Tag 10 = field 1 (embedded message); tag 0 ends the input.
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Later field-1 entries merge into this one LongMessage instead of replacing
                    // it.
                    if (this.payload == null) {
                        this.payload = new com.cyvonex.service.backgroundinfo.proto.LongMessage();
                    }
                    input.readMessage(this.payload);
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
