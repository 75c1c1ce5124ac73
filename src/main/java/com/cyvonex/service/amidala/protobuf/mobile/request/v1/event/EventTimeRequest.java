/*
 * A request message with an eventId string as field 1 and a signed 64-bit lessonId as field 2.
 * Each field is written only when it is not empty or not zero, and mergeFrom reads it back by tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventTimeRequest extends MessageNano {
    public String eventId;
    public long lessonId;

    public EventTimeRequest() {
        clear();
    }

    public EventTimeRequest clear() {
        this.eventId = "";
        this.lessonId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.eventId.equals("")) {
            output.writeString(1, this.eventId);
        }
        if (this.lessonId != 0) {
            // A lessonId of 0 is left out, so a reader cannot tell 0 from absent.
            output.writeInt64(2, this.lessonId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.eventId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        if (this.lessonId != 0) {
            // Example: an eventId of "e1" and a lessonId of 5 give 4 + 2 = 6 bytes.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.lessonId);
        }
        return size;
    }

    public EventTimeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.eventId = input.readString();
            } else if (k == 16) {
                this.lessonId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
