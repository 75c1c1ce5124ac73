/*
 * A message with no fields: it writes nothing beyond what the base class writes, and its reader
 * discards every field it meets.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuthEmptyRequest extends MessageNano {

    public AuthEmptyRequest() {
        clear();
    }

    public AuthEmptyRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    public AuthEmptyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Ends at input end (tag 0) or on an end-group tag.
        do {
            tag = input.readTag();
            if ( tag== 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }
}
