/*
 * Builds and parses the wire form of a two-field request. writeTo and computeSerializedSize skip
 * defaults in the same way, and mergeFrom dispatches on the tag with nested checks that work like
 * an else-if chain.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.lesson;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * token is field 1, a string that must be non-null. status is field 2, an int.
 */
public final class WhatHappenDetailRequest extends MessageNano {
    public String token;
    public int status;

    public WhatHappenDetailRequest() {
        clear();
    }

    public WhatHappenDetailRequest clear() {
        this.token = "";
        this.status = 0;
        // -1 tells the base class to recompute the size on its next query.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        // A status of 0 is not written, so the reader gets its default of 0.
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A token of "ok" with a status of 0 gives 1 + 1 + 2 = 4 bytes; a status of 3 adds 2 more.
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (this.status != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        return size;
    }

    public WhatHappenDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            // Tag 10 (field 1, length-delimited) goes to token and 16 (field 2, varint) goes to
            // status. Any other tag goes to parseUnknownField, which skips the field or ends the
            // loop on an end-group tag.
            if (k != 10) {
                if (k != 16) {
                    if (!WireFormatNano.parseUnknownField(input, k)) {
                        return this;
                    }
                } else {
                    this.status = input.readInt32();
                }
            } else {
                this.token = input.readString();
            }
        }
    }
}
