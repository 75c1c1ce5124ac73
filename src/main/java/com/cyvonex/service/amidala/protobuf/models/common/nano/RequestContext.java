/*
 * Combines three nested KeyValue messages with two strings and an unsigned 64-bit number as one
 * nano protobuf message. Nested messages are written only when non-null. They are parsed by
 * reading into an existing instance or a fresh one, so repeated occurrences merge into the same
 * object. writeTo and computeSerializedSize apply the same presence rules, and clear returns every
 * field to null, empty or zero.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RequestContext extends MessageNano {
    /**
     * Null means absent; a non-null but empty KeyValue is still written, as a zero-length nested
     * message.
     */
    public KeyValue primary;
    public KeyValue secondary;
    public KeyValue tertiary;
    public String code;
    public String message;
    /**
     * Written as an unsigned varint under field 6; zero is the default and is omitted.
     */
    public long timestamp;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public RequestContext() {
        clear();
    }

    public RequestContext clear() {
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.code = "";
        this.message = "";
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.primary != null) {
            // writeMessage writes the tag, then the nested size as a length prefix, then the
            // nested fields.
            output.writeMessage(1, this.primary);
        }
        if (this.secondary != null) {
            output.writeMessage(2, this.secondary);
        }
        if (this.tertiary != null) {
            output.writeMessage(3, this.tertiary);
        }
        if (!this.code.equals("")) {
            output.writeString(4, this.code);
        }
        if (!this.message.equals("")) {
            output.writeString(5, this.message);
        }
        if (this.timestamp != 0) {
            // A negative long is written as a 10-byte varint, since the value is treated as
            // unsigned.
            output.writeUInt64(6, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize includes the tag and the length prefix as well as the nested
        // message's own size.
        if (this.primary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.primary);
        }
        if (this.secondary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.secondary);
        }
        if (this.tertiary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.tertiary);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.message);
        }
        if (this.timestamp != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(6, this.timestamp);
        }
        return size;
    }

    public RequestContext readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // default sits before the other cases, but Java matches by label, so it runs only
                // for tags not listed below.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                case 10:
                    // Reuses an existing instance, so a field repeated in the input merges into it
                    // instead of replacing it.
                    if (this.primary == null) {
                        this.primary = new KeyValue();
                    }
                    input.readMessage(this.primary);
                    break;
                case 18:
                    if (this.secondary == null) {
                        this.secondary = new KeyValue();
                    }
                    input.readMessage(this.secondary);
                    break;
                case 26:
                    if (this.tertiary == null) {
                        this.tertiary = new KeyValue();
                    }
                    input.readMessage(this.tertiary);
                    break;
                case 34:
                    this.code = input.readString();
                    break;
                case 42:
                    this.message = input.readString();
                    break;
                // 48 is field 6 with wire type 0 (varint): 6 << 3 | 0.
                case 48:
                    this.timestamp = input.readUInt64();
                    break;
            }
        }
    }
}
