package com.cyvonex.service.amidala.protobuf.mobile.request.v1.reason.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of ReasonService/SaveTeacherClassStatusReason: the teacher's token, the class, and the chosen reason (id, type and text).
 */
public final class SaveTeacherClassStatusReasonRequest extends MessageNano {

    public String token;
    public long classId;
    public long reasonId;
    public String reasonType;
    public String reason;

    public SaveTeacherClassStatusReasonRequest() {
        clear();
    }

    public SaveTeacherClassStatusReasonRequest clear() {
        token = "";
        classId = 0L;
        reasonId = 0L;
        reasonType = "";
        reason = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (this.classId != 0) {
            output.writeInt64(2, this.classId);
        }
        if (this.reasonId != 0) {
            output.writeInt64(3, this.reasonId);
        }
        if (!this.reasonType.equals("")) {
            output.writeString(4, this.reasonType);
        }
        if (!this.reason.equals("")) {
            output.writeString(5, this.reason);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (this.classId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.classId);
        }
        if (this.reasonId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.reasonId);
        }
        if (!this.reasonType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.reasonType);
        }
        if (!this.reason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
        }
        return size;
    }

    @Override
    public SaveTeacherClassStatusReasonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 16:
                    this.classId = input.readInt64();
                    break;
                case 24:
                    this.reasonId = input.readInt64();
                    break;
                case 34:
                    this.reasonType = input.readString();
                    break;
                case 42:
                    this.reason = input.readString();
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
