/*
 * A request message pairing a sessionKey and a sessionToken, both strings, as protobuf fields 1
 * and 2; empty strings count as unset and are neither written nor counted.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.session2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SessionTokenRequest extends MessageNano {
    public String sessionKey;
    public String sessionToken;

    public SessionTokenRequest() {
        clear();
    }

    public SessionTokenRequest clear() {
        this.sessionKey = "";
        this.sessionToken = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only non-empty strings are written; a null here throws NullPointerException from equals.
        if (!this.sessionKey.equals("")) {
            output.writeString(1, this.sessionKey);
        }
        if (!this.sessionToken.equals("")) {
            output.writeString(2, this.sessionToken);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Worked size: a sessionKey of "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // all.
        int size = super.computeSerializedSize();
        if (!this.sessionKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionKey);
        }
        if (!this.sessionToken.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.sessionToken);
        }
        return size;
    }

    /**
     * Reads until readTag returns 0 at end of input. Decoding into a reused instance keeps old
     * values for fields the input lacks, so call clear() first for a fresh result.
     */
    public SessionTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            if (k == 10) {
                this.sessionKey = input.readString();
            } else if (k == 18) {
                this.sessionToken = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
