/*
 * Wraps one EventBatch as field 1 of a protobuf nano message, the request type of the quiz commit
 * call. A null detail means the field is absent: nothing is written and its size is not counted.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QuizSubmitRequest extends
    MessageNano {

    public EventBatch detail;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public QuizSubmitRequest() {
        clear();
    }

    public QuizSubmitRequest clear() {
        // Unlike the scalar fields of the other messages, a message field defaults to null rather
        // than to an empty instance.
        detail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (detail != null) {
            output.writeMessage(1, detail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
        }
        return size;
    }

    public QuizSubmitRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // An existing detail is reused, so a second field-1 entry in the same stream
                    // is merged into the first instead of replacing it; only a null detail gets a
                    // fresh EventBatch.
                    if (detail == null) {
                        detail = new EventBatch();
                    }
                    input.readMessage(detail);
                    break;
                }
            }
        }
    }
}
