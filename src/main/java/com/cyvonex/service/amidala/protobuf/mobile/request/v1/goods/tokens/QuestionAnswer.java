package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The teacher's answer to one question of a goods order: the question, its answer type and the answer.
 */
public final class QuestionAnswer extends MessageNano {

    private static volatile QuestionAnswer[] _emptyArray;

    public static QuestionAnswer[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QuestionAnswer[0];
                }
            }
        }
        return _emptyArray;
    }

    public String question;
    public int answerType;
    public String answer;

    public QuestionAnswer() {
        clear();
    }

    public QuestionAnswer clear() {
        question = "";
        answerType = 0;
        answer = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.question.equals("")) {
            output.writeString(1, this.question);
        }
        if (this.answerType != 0) {
            output.writeInt32(2, this.answerType);
        }
        if (!this.answer.equals("")) {
            output.writeString(3, this.answer);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.question.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.question);
        }
        if (this.answerType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.answerType);
        }
        if (!this.answer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.answer);
        }
        return size;
    }

    @Override
    public QuestionAnswer mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.question = input.readString();
                    break;
                case 16:
                    this.answerType = input.readInt32();
                    break;
                case 26:
                    this.answer = input.readString();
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
