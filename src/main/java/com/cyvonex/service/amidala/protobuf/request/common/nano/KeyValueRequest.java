package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * Two string fields: key is field 1 (tag 10) and value is field 2 (tag 18).
 */
public final class KeyValueRequest extends d
{
    public String key;
    public String value;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public KeyValueRequest() {
        this.clear();
    }
    
    /**
     * Both strings must stay non-null, since a() and d() call equals on them.
     */
    public KeyValueRequest clear() {
        this.key = "";
        this.value = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // Each string is written only when non-empty, so a pair with an empty key still sends its
        // value alone.
        if (!this.key.equals("")) {
            output.a(1, this.key);
        }
        if (!this.value.equals("")) {
            output.a(2, this.value);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.value);
        }
        return size;
    }
    
    public KeyValueRequest mergeFrom(final a input) throws IOException {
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
                    this.key = input.k();
                    continue;
                }
                // If value appears more than once, the last occurrence wins.
                case 18: {
                    this.value = input.k();
                    continue;
                }
            }
        }
    }
}
