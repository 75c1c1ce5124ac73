/*
 * A request message of two strings, lessonId as field 1 and courseType as field 2, each left out
 * of the output when empty.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonInfoRequest extends MessageNano {
    public String courseType;
    public String lessonId;

    public LessonInfoRequest() {
        clear();
    }

    public LessonInfoRequest clear() {
        // Every field gets a non-null default; setting one to null later makes writeTo and
        // computeSerializedSize throw NullPointerException.
        this.lessonId = "";
        this.courseType = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.lessonId.equals("")) {
            output.writeString(1, this.lessonId);
        }
        if (!this.courseType.equals("")) {
            output.writeString(2, this.courseType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Worked size: a lessonId of "42" with an empty courseType gives 1 + 1 + 2 = 4 bytes,
        // since courseType is skipped.
        if (!this.lessonId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.lessonId);
        }
        if (!this.courseType.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.courseType);
        }
        return size;
    }

    public LessonInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            // 10 and 18 are fields 1 and 2 with the length-delimited wire type; any other field is
            // skipped rather than rejected.
            if (k == 10) {
                this.lessonId = input.readString();
            } else if (k == 18) {
                this.courseType = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
