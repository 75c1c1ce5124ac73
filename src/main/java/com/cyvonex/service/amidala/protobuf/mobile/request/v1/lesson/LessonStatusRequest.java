/*
 * A request message with actionType and actionDetail strings as fields 1 and 2 and a lessonId as
 * field 3, an unsigned 64-bit varint. Empty or zero fields are not written, and mergeFrom reads
 * fields by tag until the input ends.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonStatusRequest extends MessageNano {
    public String actionDetail;
    public String actionType;
    public long lessonId;

    public LessonStatusRequest() {
        clear();
    }

    public LessonStatusRequest clear() {
        this.actionType = "";
        this.actionDetail = "";
        this.lessonId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.actionType.equals("")) {
            output.writeString(1, this.actionType);
        }
        if (!this.actionDetail.equals("")) {
            output.writeString(2, this.actionDetail);
        }
        if (this.lessonId != 0) {
            // As a uint64 the long's bits go out unchanged. A negative lessonId is written as a
            // 10-byte varint, and readUInt64 reads it back as the same negative long.
            output.writeUInt64(3, this.lessonId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.actionType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.actionType);
        }
        if (!this.actionDetail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.actionDetail);
        }
        if (this.lessonId != 0) {
            // Worked: actionType "x" alone gives 1 + 1 + 1 = 3 bytes, and adding a lessonId of 2
            // gives 5.
            return size + CodedOutputByteBufferNano.computeUInt64Size(3, this.lessonId);
        }
        return size;
    }

    public LessonStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.actionType = input.readString();
            } else if (k == 18) {
                this.actionDetail = input.readString();
            } else if (k == 24) {
                this.lessonId = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
