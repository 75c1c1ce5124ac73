package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * Two string fields: fieldName is field 1 (tag 10) and fieldValue is field 2 (tag 18).
 */
public final class NamedValueRequest extends d
{
    public String fieldName;
    public String fieldValue;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public NamedValueRequest() {
        this.clear();
    }
    
    /**
     * Both strings must stay non-null; equals in a() and d() would throw on null.
     */
    public NamedValueRequest clear() {
        this.fieldName = "";
        this.fieldValue = "";
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are omitted, so reading back gives "" for any field that was empty or
        // never set.
        if (!this.fieldName.equals("")) {
            output.a(1, this.fieldName);
        }
        if (!this.fieldValue.equals("")) {
            output.a(2, this.fieldValue);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.fieldName.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.fieldName);
        }
        if (!this.fieldValue.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.fieldValue);
        }
        return size;
    }
    
    public NamedValueRequest mergeFrom(final a input) throws IOException {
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
                    this.fieldName = input.k();
                    continue;
                }
                // Field 2 gives 2*8+2 = 18; a repeated occurrence overwrites the earlier value.
                case 18: {
                    this.fieldValue = input.k();
                    continue;
                }
            }
        }
    }
}
