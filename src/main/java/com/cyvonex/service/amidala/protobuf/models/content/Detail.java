package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Detail extends MessageNano {
    public String code;
    public String line;
    public String message;

    public Detail() {
        clear();
    }

    public Detail clear() {
        this.code = "";
        this.message = "";
        this.line = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are skipped, so "" is never distinguishable from absent on the wire.
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        if (!this.line.equals("")) {
            output.writeString(3, this.line);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        // This early return matches writeTo skipping an empty line.
        if (this.line.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.line);
    }

    @Override
    public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. If a field repeats, the last
            // value is kept.
            if (tag == 10) {
                this.code = input.readString();
            } else if (tag == 18) {
                this.message = input.readString();
            } else if (tag == 26) {
                this.line = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
