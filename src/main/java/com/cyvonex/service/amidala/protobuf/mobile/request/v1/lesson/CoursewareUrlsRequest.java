/*
 * A request message of four strings (stage, recordValue, courseType and ext1) as fields 1 to 4,
 * and a signed 64-bit lessonId as field 5. clear() sets the defaults, and writeTo emits each
 * non-default field in number order. computeSerializedSize counts the same fields for the base
 * class's cached size, and mergeFrom assigns fields by tag until the input ends.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CoursewareUrlsRequest extends MessageNano {
    public String courseType;
    public String ext1;
    public long lessonId;
    public String recordValue;
    public String stage;

    public CoursewareUrlsRequest() {
        clear();
    }

    public CoursewareUrlsRequest clear() {
        this.stage = "";
        this.recordValue = "";
        this.courseType = "";
        this.ext1 = "";
        this.lessonId = 0;
        // Reset after the fields so that the next size query recomputes instead of using a size
        // taken from old contents.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.stage.equals("")) {
            output.writeString(1, this.stage);
        }
        if (!this.recordValue.equals("")) {
            output.writeString(2, this.recordValue);
        }
        if (!this.courseType.equals("")) {
            output.writeString(3, this.courseType);
        }
        if (!this.ext1.equals("")) {
            output.writeString(4, this.ext1);
        }
        if (this.lessonId != 0) {
            // Fields go on the wire in the order of these calls. Readers accept any order, but the
            // checks here and in computeSerializedSize must stay paired.
            output.writeInt64(5, this.lessonId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.stage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.stage);
        }
        if (!this.recordValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.recordValue);
        }
        if (!this.courseType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.courseType);
        }
        if (!this.ext1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ext1);
        }
        // A lessonId of 300 adds 3 bytes: 1 tag byte and the 2-byte varint 0xAC 0x02.
        if (this.lessonId != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(5, this.lessonId);
        }
        return size;
    }

    public CoursewareUrlsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.stage = input.readString();
            } else if (k == 18) {
                this.recordValue = input.readString();
            } else if (k == 26) {
                this.courseType = input.readString();
            } else if (k == 34) {
                this.ext1 = input.readString();
            } else if (k == 40) {
                this.lessonId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
