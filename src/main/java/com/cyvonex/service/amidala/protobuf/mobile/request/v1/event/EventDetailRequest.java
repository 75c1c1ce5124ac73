/*
 * A request message with eventId, eventType and sessionId strings and a signed 64-bit lessonId,
 * numbered 1, 3, 4 and 2. writeTo emits them in field-number order and skips defaults.
 * computeSerializedSize must apply the same tests so that the cached size matches the bytes
 * written.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventDetailRequest extends MessageNano {
    public String eventId;
    public String eventType;
    public long lessonId;
    public String sessionId;

    public EventDetailRequest() {
        clear();
    }

    public EventDetailRequest clear() {
        // clear() is the constructor's only step, so a new instance starts with empty strings and
        // a lessonId of 0.
        this.eventId = "";
        this.lessonId = 0;
        this.eventType = "";
        this.sessionId = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.eventId.equals("")) {
            output.writeString(1, this.eventId);
        }
        if (this.lessonId != 0) {
            // writeInt64 encodes a negative lessonId as a 10-byte varint, since the sign bits fill
            // the high end.
            output.writeInt64(2, this.lessonId);
        }
        if (!this.eventType.equals("")) {
            output.writeString(3, this.eventType);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(4, this.sessionId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.eventId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        // A lessonId of 1 adds 2 bytes: one tag byte and a one-byte varint.
        if (this.lessonId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.lessonId);
        }
        if (!this.eventType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.eventType);
        }
        if (!this.sessionId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.sessionId);
        }
        return size;
    }

    public EventDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.eventId = input.readString();
            } else if (k == 16) {
                this.lessonId = input.readInt64();
            } else if (k == 26) {
                this.eventType = input.readString();
            } else if (k == 34) {
                this.sessionId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
