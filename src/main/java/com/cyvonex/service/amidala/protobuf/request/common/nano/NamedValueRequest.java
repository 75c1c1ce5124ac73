/*
 * A nano message of two strings, fieldName as field 1 and fieldValue as field 2, each written only
 * when not empty. computeSerializedSize mirrors those tests, and mergeFrom reads tags 10 and 18
 * back into the fields.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NamedValueRequest extends MessageNano
{
    public String fieldName;
    public String fieldValue;
    
    
    public NamedValueRequest() {
        this.clear();
    }
    
    /**
     * Both strings must stay non-null; equals in writeTo and computeSerializedSize would throw on null.
     */
    public NamedValueRequest clear() {
        this.fieldName = "";
        this.fieldValue = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An empty fieldName with a non-empty fieldValue is allowed. Only field 2 goes out, and a
        // fresh instance reading it back keeps fieldName as "".
        if (!this.fieldName.equals("")) {
            output.writeString(1, this.fieldName);
        }
        if (!this.fieldValue.equals("")) {
            output.writeString(2, this.fieldValue);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Example: fieldName "id" alone adds 1 tag byte, 1 length byte and 2 bytes, so 4.
        int size = super.computeSerializedSize();
        if (!this.fieldName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.fieldName);
        }
        if (!this.fieldValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.fieldValue);
        }
        return size;
    }
    
    /**
     * Does not clear first, so fields absent from the input keep their current values. A repeated
     * tag keeps the last string.
     */
    public NamedValueRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    this.fieldName = input.readString();
                    continue;
                }
                case 18: {
                    this.fieldValue = input.readString();
                    continue;
                }
            }
        }
    }
}
