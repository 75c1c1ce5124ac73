/*
 * Wraps one optional ItemInfo as protobuf field 1 so it can be encoded, sized and decoded. clear()
 * marks it absent, and writeTo and computeSerializedSize both skip a null header. mergeFrom reads
 * tag 10 and merges any repeated occurrences into one instance.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lessondetail;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class HeaderWrapper extends MessageNano {
    public ItemInfo header;

    public HeaderWrapper() {
        clear();
    }

    public HeaderWrapper clear() {
        this.header = null;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing an old value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return this.header != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, this.header) : computeSerializedSize;
    }

    @Override
    public HeaderWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Any other tag is
            // skipped, and a false return, as for an end-group tag, ends parsing early.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else if (this.header == null) {
                this.header = new ItemInfo();
                input.readMessage(this.header);
            } else {
                input.readMessage(this.header);
            }
        }
    }
}
