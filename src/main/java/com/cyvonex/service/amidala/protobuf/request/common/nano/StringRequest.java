package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * One string field, text, as field 1 with tag 10 (1*8+2).
 */
public final class StringRequest extends d
{
    public String text;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public StringRequest() {
        this.clear();
    }
    
    public StringRequest clear() {
        this.text = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // An empty text is not written, so the reader cannot tell an empty value from one never
        // set.
        if (!this.text.equals("")) {
            output.a(1, this.text);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.text);
        }
        return size;
    }
    
    public StringRequest mergeFrom(final a input) throws IOException {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                default: {
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 0 cannot occur as a real field tag and ends the loop.
                case 0: {
                    return this;
                }
                case 10: {
                    this.text = input.k();
                    continue;
                }
            }
        }
    }
}
