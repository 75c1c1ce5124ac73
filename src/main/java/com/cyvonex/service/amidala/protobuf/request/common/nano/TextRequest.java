/*
 * A nano message with one string, content, as field 1, left out when empty. mergeFrom reads tag 10
 * into content and hands every other tag to parseUnknownField.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextRequest extends MessageNano
{
    public String content;
    
    
    public TextRequest() {
        this.clear();
    }
    
    /**
     * content must stay non-null because writeTo and computeSerializedSize call equals on it.
     */
    public TextRequest clear() {
        this.content = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An empty content is not written, and computeSerializedSize adds nothing for it either.
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Example: content of 200 UTF-8 bytes needs a two-byte length varint, since 200 exceeds
        // 127, so 1 + 2 + 200 = 203.
        int size = super.computeSerializedSize();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }
        return size;
    }
    
    /**
     * Does not reset content first, so without tag 10 in the input the previous value stays. If
     * tag 10 appears twice, the second wins.
     */
    public TextRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    this.content = input.readString();
                    continue;
                }
            }
        }
    }
}
