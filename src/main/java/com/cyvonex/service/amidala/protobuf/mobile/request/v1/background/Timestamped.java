/*
 * Attaches a name to a 64-bit timestamp as fields 1 and 2 of a protobuf nano message. Default
 * values, an empty name or a zero timestamp, are left out when writing and sizing. readFrom
 * assigns each field it finds and returns at the end of input.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Timestamped extends MessageNano {
    public String name;
    public long timestamp;

    public Timestamped() {
        this.clear();
    }

    public Timestamped clear() {
        this.name = "";
        this.timestamp = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        if (this.timestamp != 0L) {
            // Encoded as uint64, so the long's bits go out unchanged: values up to 127 take one
            // byte, and a negative value takes ten.
            output.writeUInt64(2, this.timestamp);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.timestamp);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Timestamped readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // 10 is field 1 as a length-delimited string and 16 is field 2 as a varint. A repeated
            // field keeps its last value.
            if (tag != 10) {
                if (tag != 16) {
                    // Other tags are skipped; a false return ends parsing early with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.timestamp = input.readUInt64();
                }
            } else {
                this.name = input.readString();
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
