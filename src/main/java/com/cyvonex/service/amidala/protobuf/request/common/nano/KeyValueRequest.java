/*
 * A nano message holding two strings, key as field 1 and value as field 2, each sent only when
 * non-empty. mergeFrom reads them back from tags 10 and 18.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KeyValueRequest extends MessageNano
{
    public String key;
    public String value;
    
    
    public KeyValueRequest() {
        this.clear();
    }
    
    /**
     * Both strings must stay non-null, since writeTo and computeSerializedSize call equals on them.
     */
    public KeyValueRequest clear() {
        this.key = "";
        this.value = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Example: key "ab" with an empty value writes only tag byte 10, length 2 and the two
        // bytes, four bytes in all.
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Must skip the same empty strings as writeTo, so the size matches the bytes actually
        // written.
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }
    
    /**
     * A repeated tag overwrites the earlier string, so the last one read wins. A missing tag
     * leaves whatever the field held before the call.
     */
    public KeyValueRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    this.key = input.readString();
                    continue;
                }
                case 18: {
                    this.value = input.readString();
                    continue;
                }
            }
        }
    }
}
