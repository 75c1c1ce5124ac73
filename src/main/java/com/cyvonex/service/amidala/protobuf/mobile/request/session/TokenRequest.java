/*
 * Holds a single code string as protobuf field 1, written and sized only when non-empty and read
 * back from tag 10.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.session;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TokenRequest extends MessageNano {

    // optional string code = 1;
    public String code;

    public TokenRequest() {
        clear();
    }

    /**
     * clear returns this, so a reset can be chained, for example new TokenRequest().clear() before
     * parsing into it. The code field must stay non-null for writeTo.
     */
    public TokenRequest clear() {
        code = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.code);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public TokenRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 means the input has no more bytes, so the fields read so far are kept
                    // and the instance is returned.
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // A later tag 10 replaces any code read earlier. If the input has no code
                    // field, the current value stays unchanged.
                    this.code = input.readString();
                    break;
                }
            }
        }
    }

}
