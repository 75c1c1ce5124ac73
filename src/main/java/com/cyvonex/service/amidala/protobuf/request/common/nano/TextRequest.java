package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * One string field, content, as field 1 with tag 10 (1*8+2).
 */
public final class TextRequest extends d
{
    public String content;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public TextRequest() {
        this.clear();
    }
    
    /**
     * content must stay non-null because a() and d() call equals on it.
     */
    public TextRequest clear() {
        this.content = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // An empty content is not written, and d() adds nothing for it either.
        if (!this.content.equals("")) {
            output.a(1, this.content);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.content);
        }
        return size;
    }
    
    public TextRequest mergeFrom(final a input) throws IOException {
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
                // A repeated field 1 overwrites the earlier value.
                case 10: {
                    this.content = input.k();
                    continue;
                }
            }
        }
    }
}
