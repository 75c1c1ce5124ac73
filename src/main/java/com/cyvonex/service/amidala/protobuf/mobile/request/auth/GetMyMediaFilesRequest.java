/*
 * A request message holding two strings, token and timeZone, as protobuf fields 1 and 2. clear()
 * resets both to empty and clears the cached size. writeTo and computeSerializedSize each skip an
 * empty field with the same test, which keeps the counted size equal to the bytes written, and
 * mergeFrom reads the fields back by tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetMyMediaFilesRequest extends MessageNano {
    public String token;
    public String timeZone;

    public GetMyMediaFilesRequest() {
        clear();
    }

    public GetMyMediaFilesRequest clear() {
        // These are empty rather than null, since writeTo and computeSerializedSize call equals on
        // them and would throw NullPointerException on null.
        this.token = "";
        this.timeZone = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (!this.timeZone.equals("")) {
            output.writeString(2, this.timeZone);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (!this.timeZone.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.timeZone);
        }
        return size;
    }

    public GetMyMediaFilesRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int k = input.readTag();
            if (k == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1<<3 | 2), and 18 is field 2 with the same type;
            // a field seen twice keeps its last value.
            if (k == 10) {
                this.token = input.readString();
            } else if (k == 18) {
                this.timeZone = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, k)) {
                return this;
            }
        }
    }
}
