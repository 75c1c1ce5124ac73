/*
 * Holds a flat record of nine scalar fields, five strings and four 64-bit integers, each mapped to
 * a fixed protobuf field number from 1 (text) to 9 (count). writeTo and computeSerializedSize walk
 * the fields in field-number order and leave out any field still at its cleared value. mergeFrom
 * assigns each field from its tag, and the last occurrence on the wire wins. clear() sets every
 * string to an empty string rather than null, and the equals calls in the write path depend on
 * that.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lessondetail;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LessonDetail extends MessageNano {
    public long count;
    public String coverUrl;
    public String badge;
    public long endTime;
    public String hint;
    public long rank;
    public long startTime;
    public String text;
    public String url;

    public LessonDetail() {
        clear();
    }

    /**
     * Strings must stay non-null after this point, because writeTo and computeSerializedSize call
     * equals on each of them; assigning null to any string field makes both throw.
     */
    public LessonDetail clear() {
        this.text = "";
        this.startTime = 0;
        this.endTime = 0;
        this.url = "";
        this.coverUrl = "";
        this.badge = "";
        this.hint = "";
        this.rank = 0;
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.text.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.text);
        }
        // A negative int64 takes the full ten-byte varint, so a startTime of -1 costs 11 bytes on
        // the wire while 1 costs 2.
        if (this.startTime != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.startTime);
        }
        if (this.endTime != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.endTime);
        }
        if (!this.url.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.url);
        }
        if (!this.coverUrl.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.coverUrl);
        }
        if (!this.badge.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.badge);
        }
        if (!this.hint.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.hint);
        }
        if (this.rank != 0) {
            codedOutputByteBufferNano.writeInt64(8, this.rank);
        }
        if (this.count != 0) {
            codedOutputByteBufferNano.writeInt64(9, this.count);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Each guard here must match the one in writeTo, or the cached size will disagree with the
        // bytes actually written. For text "abc" this adds 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
        if (!this.text.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.startTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
        }
        if (this.endTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
        }
        if (!this.url.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (!this.coverUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.coverUrl);
        }
        if (!this.badge.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.badge);
        }
        if (!this.hint.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.hint);
        }
        if (this.rank != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.rank);
        }
        return this.count != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(9, this.count) : computeSerializedSize;
    }

    @Override
    public LessonDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.text = input.readString();
            } else if (tag == 16) {
                this.startTime = input.readInt64();
            } else if (tag == 24) {
                this.endTime = input.readInt64();
            } else if (tag == 34) {
                this.url = input.readString();
            } else if (tag == 42) {
                this.coverUrl = input.readString();
            } else if (tag == 50) {
                this.badge = input.readString();
            } else if (tag == 58) {
                this.hint = input.readString();
            } else if (tag == 64) {
                this.rank = input.readInt64();
            } else if (tag != 72) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.count = input.readInt64();
            }
        }
    }
}
