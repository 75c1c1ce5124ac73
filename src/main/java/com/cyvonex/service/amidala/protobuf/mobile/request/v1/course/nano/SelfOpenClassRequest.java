package com.cyvonex.service.amidala.protobuf.mobile.request.v1.course.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of CourseService/SelfOpenClass: the teacher's token, the cancelled class, its student and the ids of the slots opened for it.
 */
public final class SelfOpenClassRequest extends MessageNano {

    public String token;
    public String classId;
    public String studentId;
    public String[] ids;

    public SelfOpenClassRequest() {
        clear();
    }

    public SelfOpenClassRequest clear() {
        token = "";
        classId = "";
        studentId = "";
        ids = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.classId.equals("")) {
            output.writeString(2, this.classId);
        }
        if (!this.studentId.equals("")) {
            output.writeString(3, this.studentId);
        }
        if (this.ids != null) {
            for (String element : this.ids) {
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.classId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.classId);
        }
        if (!this.studentId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.studentId);
        }
        if (this.ids != null) {
            for (String element : this.ids) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public SelfOpenClassRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 18:
                    this.classId = input.readString();
                    break;
                case 26:
                    this.studentId = input.readString();
                    break;
                case 34: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.ids == null ? 0 : this.ids.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.ids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.ids = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
