/*
 * Carries an optional ItemInfo header as field 1 and an optional LessonDetail as field 2. Each is
 * written as an embedded, length-prefixed message only when it is non-null. computeSerializedSize
 * adds up the same two entries under the same null checks as writeTo, and mergeFrom refills the
 * fields from tags 10 and 18. The three methods must therefore change together.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lessondetail;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ItemWrapper extends MessageNano {
    public LessonDetail detail;
    public ItemInfo header;

    public ItemWrapper() {
        clear();
    }

    public ItemWrapper clear() {
        this.header = null;
        this.detail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.detail != null) {
            codedOutputByteBufferNano.writeMessage(2, this.detail);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // Example: a detail whose own body is 5 bytes adds 1 tag byte, 1 length byte and the 5
        // body bytes, 7 in all.
        return this.detail != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, this.detail) : computeSerializedSize;
    }

    @Override
    public ItemWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // A header that is already present is merged into rather than replaced, so a
                // second field-1 entry on the wire updates the same object, as protobuf merge
                // rules require.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else if (this.detail == null) {
                this.detail = new LessonDetail();
                input.readMessage(this.detail);
            } else {
                input.readMessage(this.detail);
            }
        }
    }
}
