package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;
import java.util.Arrays;

/**
 * Two bytes fields (1, 2) followed by three strings (3-5). Tags follow n*8+2: 10, 18, 26, 34, 42,
 * all length-delimited.
 */
public final class MixedPayload extends d
{
    public byte[] blob;
    public byte[] digest;
    public String label;
    public String description;
    public String source;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public MixedPayload() {
        this.clear();
    }
    
    /**
     * Byte arrays reset to f.EMPTY_BYTES and strings to "", which are the values a() and d() treat
     * as unset.
     */
    public MixedPayload clear() {
        this.blob = f.EMPTY_BYTES;
        this.digest = f.EMPTY_BYTES;
        this.label = "";
        this.description = "";
        this.source = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // Byte arrays are compared by content and strings by equals. d() must apply the same five
        // tests in step.
        if (!Arrays.equals(this.blob, f.EMPTY_BYTES)) {
            output.a(1, this.blob);
        }
        if (!Arrays.equals(this.digest, f.EMPTY_BYTES)) {
            output.a(2, this.digest);
        }
        if (!this.label.equals("")) {
            output.a(3, this.label);
        }
        if (!this.description.equals("")) {
            output.a(4, this.description);
        }
        if (!this.source.equals("")) {
            output.a(5, this.source);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!Arrays.equals(this.blob, f.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.b(1, this.blob);
        }
        if (!Arrays.equals(this.digest, f.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.b(2, this.digest);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.label);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.description);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.source);
        }
        return size;
    }
    
    public MixedPayload mergeFrom(final a input) throws IOException {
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
                    // Assignment replaces any earlier blob; repeated occurrences do not
                    // accumulate.
                    this.blob = input.l();
                    continue;
                }
                case 18: {
                    this.digest = input.l();
                    continue;
                }
                case 26: {
                    this.label = input.k();
                    continue;
                }
                case 34: {
                    this.description = input.k();
                    continue;
                }
                // Field 5 gives 5*8+2 = 42.
                case 42: {
                    this.source = input.k();
                    continue;
                }
            }
        }
    }
}
