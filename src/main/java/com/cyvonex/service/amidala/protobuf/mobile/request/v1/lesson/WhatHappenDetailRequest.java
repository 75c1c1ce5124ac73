package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * lessonId is field 1, a string that must be non-null. page is field 2, an int.
 */
public final class WhatHappenDetailRequest extends MessageNano {
    public String lessonId;
    public int page;

    public WhatHappenDetailRequest() {
        clear();
    }

    public WhatHappenDetailRequest clear() {
        this.lessonId = "";
        this.page = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.lessonId.equals("")) {
            output.writeString(1, this.lessonId);
        }
        // A page of 0 is not written, so the reader gets its default of 0.
        if (this.page != 0) {
            output.writeInt32(2, this.page);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.lessonId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.lessonId);
        }
        // The condition must match writeTo so the cached size agrees with the output.
        if (this.page != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.page);
        }
        return size;
    }

    public WhatHappenDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            // Same dispatch as the other requests, written as nested checks. 10 is field 1,
            // length-delimited; 16 is field 2, a varint; any other tag is skipped.
            if (k != 10) {
                if (k != 16) {
                    // A false result ends parsing and keeps the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, k)) {
                        return this;
                    }
                } else {
                    this.page = input.readInt32();
                }
            } else {
                this.lessonId = input.readString();
            }
        }
    }
}
