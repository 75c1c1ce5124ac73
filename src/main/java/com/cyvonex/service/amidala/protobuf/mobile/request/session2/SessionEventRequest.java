/*
 * A request message carrying a sessionKey string, lessonId and elapse as unsigned 64-bit varints,
 * and a channel string, as fields 1 to 4. clear() sets the defaults that writeTo and
 * computeSerializedSize leave out. mergeFrom fills fields from a stream by tag and leaves any
 * field the input lacks at its current value.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.session2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SessionEventRequest extends MessageNano {
    public String channel;
    public long elapse;
    public long lessonId;
    public String sessionKey;

    public SessionEventRequest() {
        clear();
    }

    public SessionEventRequest clear() {
        this.sessionKey = "";
        this.lessonId = 0;
        this.elapse = 0;
        this.channel = "";
        // -1 marks the cached size as not yet computed, so the next size query calls
        // computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sessionKey.equals("")) {
            output.writeString(1, this.sessionKey);
        }
        if (this.lessonId != 0) {
            // writeUInt64 treats the long as unsigned: a negative value takes the full 10 varint
            // bytes, and readUInt64 gives the same bits back.
            output.writeUInt64(2, this.lessonId);
        }
        if (this.elapse != 0) {
            output.writeUInt64(3, this.elapse);
        }
        if (!this.channel.equals("")) {
            output.writeString(4, this.channel);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sessionKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionKey);
        }
        if (this.lessonId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.lessonId);
        }
        if (this.elapse != 0) {
            // Worked size: an elapse of 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.elapse);
        }
        if (!this.channel.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.channel);
        }
        return size;
    }

    public SessionEventRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.sessionKey = input.readString();
            } else if (k == 16) {
                this.lessonId = input.readUInt64();
            } else if (k == 24) {
                this.elapse = input.readUInt64();
            } else if (k == 34) {
                this.channel = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
