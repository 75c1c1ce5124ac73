/*
 * A request message with a courseId string as field 1 and a signed 64-bit lessonId as field 2.
 * writeTo and computeSerializedSize skip the empty and zero defaults that clear() sets.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonTimeRequest extends MessageNano {
    public String courseId;
    public long lessonId;

    public LessonTimeRequest() {
        clear();
    }

    public LessonTimeRequest clear() {
        this.courseId = "";
        this.lessonId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.courseId.equals("")) {
            output.writeString(1, this.courseId);
        }
        if (this.lessonId != 0) {
            // A negative lessonId is still written, as a 10-byte varint after the tag.
            output.writeInt64(2, this.lessonId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.courseId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.courseId);
        }
        if (this.lessonId != 0) {
            // A lessonId of 128 needs a 2-byte varint, so field 2 adds 3 bytes; 127 would add 2.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.lessonId);
        }
        return size;
    }

    public LessonTimeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.courseId = input.readString();
            } else if (k == 16) {
                this.lessonId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
