/*
 * Holds a request with three numeric fields and converts it to and from the protocol buffer wire
 * format through the nano runtime. clear resets every field to zero and drops the cached size.
 * computeSerializedSize and writeTo both leave out any field equal to zero, so a zero value is
 * never sent and reads back as zero either way. mergeFrom reads tags until the input ends and
 * overwrites each field it recognizes.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AcceptTokenRequest extends MessageNano {
    public long tokenId;
    public int status;
    public long timestamp;

    public AcceptTokenRequest() {
        clear();
    }

    public AcceptTokenRequest clear() {
        this.tokenId = 0L;
        this.status = 0;
        this.timestamp = 0L;
        // Setting cachedSize to -1 marks any stored serialized size as stale, so the next size
        // query recomputes it from the current field values.
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each of these tests must match the one in writeTo, or the size reported for this message
        // would differ from the bytes actually written.
        if (this.tokenId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.tokenId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (this.timestamp != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        return size;
    }

    @Override
    public AcceptTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type, so 8, 16 and
            // 24 are fields 1, 2 and 3 as varints.
            if (tag == 8) {
                this.tokenId = input.readInt64();
            } else if (tag == 16) {
                this.status = input.readInt32();
            } else if (tag == 24) {
                this.timestamp = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.tokenId != 0) {
            output.writeInt64(1, this.tokenId);
        }
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        if (this.timestamp != 0) {
            output.writeInt64(3, this.timestamp);
        }
        super.writeTo(output);
    }
}
