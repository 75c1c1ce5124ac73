package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;

import java.io.IOException;
import java.util.Arrays;

/**
 * Two bytes fields: payload is field 1 (tag 10) and signature is field 2 (tag 18).
 */
public final class BinaryPayload extends d
{
    public byte[] payload;
    public byte[] signature;
    
    @Override
    public d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public BinaryPayload() {
        this.clear();
    }
    
    public BinaryPayload clear() {
        this.payload = f.EMPTY_BYTES;
        this.signature = f.EMPTY_BYTES;
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // Arrays.equals compares contents, so any array with the same contents as f.EMPTY_BYTES
        // counts as unset and is omitted, not only that instance.
        if (!Arrays.equals(this.payload, f.EMPTY_BYTES)) {
            output.a(1, this.payload);
        }
        if (!Arrays.equals(this.signature, f.EMPTY_BYTES)) {
            output.a(2, this.signature);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        // Uses the same content test as a(), so the size covers exactly the arrays written.
        if (!Arrays.equals(this.payload, f.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.b(1, this.payload);
        }
        if (!Arrays.equals(this.signature, f.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.b(2, this.signature);
        }
        return size;
    }
    
    public BinaryPayload mergeFrom(final a input) throws IOException {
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
                    // A repeated field replaces the earlier array; the bytes are not joined.
                    this.payload = input.l();
                    continue;
                }
                case 18: {
                    this.signature = input.l();
                    continue;
                }
            }
        }
    }
}
