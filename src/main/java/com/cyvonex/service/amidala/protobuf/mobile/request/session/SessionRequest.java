/*
 * Carries a token and an app version string as protobuf fields 1 and 2 of a request message.
 * writeTo emits each only when it is non-empty, and computeSerializedSize counts the same fields
 * by the same checks. parseFrom fills them back from tags 10 and 18 and skips unknown tags.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.session;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SessionRequest extends MessageNano {

    // optional string token = 1;
    public String token;

    // optional string appVersion = 2;
    public String appVersion;

    public SessionRequest() {
        clear();
    }

    public SessionRequest clear() {
        // Strings default to "", so a new or cleared request serializes to no bytes at all. Both
        // fields must stay non-null because writeTo calls equals on them.
        token = "";
        appVersion = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(2, this.appVersion);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A three-character ASCII token adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // total. Non-ASCII characters take more than one UTF-8 byte each.
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.token);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.appVersion);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public SessionRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.token = input.readString();
                    break;
                }
                case 18: {
                    this.appVersion = input.readString();
                    break;
                }
            }
        }
    }

}
