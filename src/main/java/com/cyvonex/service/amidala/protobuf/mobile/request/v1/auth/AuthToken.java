/*
 * Holds one string field, token, as a protobuf nano message. writeTo emits it as field 1 only when
 * it is non-empty, and computeSerializedSize counts the same bytes. readFrom and mergeFrom fill it
 * from a stream without resetting it first, so a token absent from the input keeps its current
 * value.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuthToken extends MessageNano {
    public String token;

    public AuthToken() {
        this.clear();
    }

    public AuthToken clear() {
        this.token = "";
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // the field has been reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.auth.AuthToken readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type. Any other tag
            // is skipped, and a false return from parseUnknownField stops parsing early.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.token = input.readString();
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
