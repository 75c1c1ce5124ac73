/*
 * A request message with a lessonId string as field 1 and an int32 direction as field 2. Both are
 * skipped when they hold their defaults, and mergeFrom reads them back by tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonIndexRequest extends MessageNano {
    public int direction;
    public String lessonId;

    public LessonIndexRequest() {
        clear();
    }

    public LessonIndexRequest clear() {
        // Here lessonId is a string, unlike the 64-bit lessonId of the other lesson requests;
        // empty means unset.
        this.lessonId = "";
        this.direction = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.lessonId.equals("")) {
            output.writeString(1, this.lessonId);
        }
        if (this.direction != 0) {
            // writeInt32 sign-extends, so a negative direction such as -1 takes 10 varint bytes on
            // the wire, not 5.
            output.writeInt32(2, this.direction);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.lessonId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.lessonId);
        }
        if (this.direction != 0) {
            // A direction of 1 adds 2 bytes and -1 adds 11, matching writeTo.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.direction);
        }
        return size;
    }

    public LessonIndexRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.lessonId = input.readString();
            } else if (k == 16) {
                this.direction = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
