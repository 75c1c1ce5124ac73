package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * One string field, token, as field 1 with tag 10 (1*8+2).
 */
public final class TokenRequest extends d
{
    public String token;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public TokenRequest() {
        this.clear();
    }
    
    /**
     * token must stay non-null because a() and d() call equals on it.
     */
    public TokenRequest clear() {
        this.token = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // An empty token is not written, so it reads back as the same "" default.
        if (!this.token.equals("")) {
            output.a(1, this.token);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.token);
        }
        return size;
    }
    
    public TokenRequest mergeFrom(final a input) throws IOException {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                default: {
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    this.token = input.k();
                    continue;
                }
            }
        }
    }
}
