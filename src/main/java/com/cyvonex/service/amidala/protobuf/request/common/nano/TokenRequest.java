/*
 * A nano message with one string, token, as field 1, written only when non-empty and read back
 * from tag 10.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TokenRequest extends MessageNano
{
    public String token;
    
    
    public TokenRequest() {
        this.clear();
    }
    
    /**
     * token must stay non-null because writeTo and computeSerializedSize call equals on it.
     */
    public TokenRequest clear() {
        this.token = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An empty token writes nothing here, and reading an input without tag 10 leaves token as
        // "" on a fresh instance.
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a 10-character ASCII token adds 1 + 1 + 10 = 12 bytes.
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        return size;
    }
    
    /**
     * Tag 10 is field 1 with wire type 2. A repeated tag keeps the last token.
     */
    public TokenRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    this.token = input.readString();
                    continue;
                }
            }
        }
    }
}
