package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * Three string fields numbered 1-3, read under tags 10, 18 and 26 (n*8+2).
 */
public final class ReasonRequest extends d
{
    public String code;
    public String reason;
    public String comment;
    
    @Override
    public d b(final com.google.protobuf.nano.a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public ReasonRequest() {
        this.clear();
    }
    
    /**
     * Keeps all three strings non-null; a null would make equals in a() and d() throw.
     */
    public ReasonRequest clear() {
        this.code = "";
        this.reason = "";
        this.comment = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // Each field is skipped when empty. Keep this list in step with d() so the sizes agree.
        if (!this.code.equals("")) {
            output.a(1, this.code);
        }
        if (!this.reason.equals("")) {
            output.a(2, this.reason);
        }
        if (!this.comment.equals("")) {
            output.a(3, this.comment);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.code);
        }
        if (!this.reason.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.reason);
        }
        if (!this.comment.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.comment);
        }
        return size;
    }
    
    public ReasonRequest mergeFrom(final com.google.protobuf.nano.a input) throws IOException {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // Tags other than 10, 18 and 26 go to f.a; a false result ends parsing with the
                // fields read so far.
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
                    this.code = input.k();
                    continue;
                }
                case 18: {
                    this.reason = input.k();
                    continue;
                }
                case 26: {
                    this.comment = input.k();
                    continue;
                }
            }
        }
    }
}
