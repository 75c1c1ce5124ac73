/*
 * A request message with four strings (stage, actionType, actionDetail and ext1) as fields 1 to 4,
 * an int32 state as field 5 and a signed 64-bit lessonId as field 6. clear() sets every field to a
 * default, which writeTo and computeSerializedSize both leave out. mergeFrom overwrites fields as
 * their tags arrive, so call clear() before reusing an instance.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonProgressRequest extends MessageNano {
    public String actionDetail;
    public String actionType;
    public String ext1;
    public long lessonId;
    public String stage;
    public int state;

    public LessonProgressRequest() {
        clear();
    }

    public LessonProgressRequest clear() {
        this.stage = "";
        this.actionType = "";
        this.actionDetail = "";
        this.ext1 = "";
        this.state = 0;
        this.lessonId = 0;
        // Set along with the fields so that a size cached before clear() is not reused for the
        // emptied message.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.stage.equals("")) {
            output.writeString(1, this.stage);
        }
        if (!this.actionType.equals("")) {
            output.writeString(2, this.actionType);
        }
        if (!this.actionDetail.equals("")) {
            output.writeString(3, this.actionDetail);
        }
        if (!this.ext1.equals("")) {
            output.writeString(4, this.ext1);
        }
        if (this.state != 0) {
            // A state of 0 is omitted and reads back as 0; negative states take 10 bytes because
            // writeInt32 sign-extends.
            output.writeInt32(5, this.state);
        }
        if (this.lessonId != 0) {
            output.writeInt64(6, this.lessonId);
        }
        super.writeTo(output);
    }

    /**
     * Each check mirrors one in writeTo; adding a field to one but not the other makes the cached
     * size disagree with the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.stage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.stage);
        }
        if (!this.actionType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.actionType);
        }
        if (!this.actionDetail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.actionDetail);
        }
        if (!this.ext1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ext1);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.state);
        }
        if (this.lessonId != 0) {
            // Example: with only stage "a" and a lessonId of 7 set, the size is 3 + 2 = 5 bytes.
            return size + CodedOutputByteBufferNano.computeInt64Size(6, this.lessonId);
        }
        return size;
    }

    public LessonProgressRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.stage = input.readString();
            } else if (k == 18) {
                this.actionType = input.readString();
            } else if (k == 26) {
                this.actionDetail = input.readString();
            } else if (k == 34) {
                this.ext1 = input.readString();
            } else if (k == 40) {
                this.state = input.readInt32();
            } else if (k == 48) {
                this.lessonId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
