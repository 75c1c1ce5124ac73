/*
 * A nano message with one string, text, as field 1. writeTo and computeSerializedSize skip it when
 * empty, and mergeFrom sets it from tag 10.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringRequest extends MessageNano
{
    public String text;
    
    
    public StringRequest() {
        this.clear();
    }
    
    /**
     * text must stay non-null, since writeTo calls equals on it. Setting cachedSize to -1 forces
     * the next size query to recompute.
     */
    public StringRequest clear() {
        this.text = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: text "hi" gives 1 tag byte, 1 length byte and 2 bytes, so 4. An empty text adds
        // 0.
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }
    
    /**
     * A second tag 10 replaces the first text. Parsing stops at tag 0 or when parseUnknownField
     * returns false.
     */
    public StringRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    this.text = input.readString();
                    continue;
                }
            }
        }
    }
}
