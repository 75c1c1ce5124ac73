/*
 * Carries two string fields as a protobuf nano message, where an empty string means unset and is
 * left out of both the encoded bytes and the computed size. writeTo and computeSerializedSize
 * apply the same emptiness checks, so the size matches what is written. parseFrom overwrites each
 * field, so the last value read wins.
 */
package com.cyvonex.service.backgroundinfo.grpc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringPairMessage extends MessageNano {

    public String firstValue;
    public String secondValue;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return parseFrom(input);
    }

    public StringPairMessage() {
        reset();
    }

    public StringPairMessage reset() {
        // Empty strings rather than null let writeTo and computeSerializedSize call equals on both
        // fields; either field set to null makes those calls throw NullPointerException.
        firstValue = "";
        secondValue = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.firstValue.equals("")) {
            output.writeString(1, this.firstValue);
        }
        if (!this.secondValue.equals("")) {
            output.writeString(2, this.secondValue);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.firstValue.equals("")) {
            // computeStringSize counts tag, length prefix and bytes, so "abc" on field 1 adds 5:
            // one tag byte, one length byte and three data bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.firstValue);
        }
        if (!this.secondValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.secondValue);
        }
        return size;
    }

    public StringPairMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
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
                // field 1, length-delimited
                case 10: {
                    this.firstValue = input.readString();
                    break;
                }
                // field 2, length-delimited
                case 18: {
                    this.secondValue = input.readString();
                    break;
                }
            }
        }
    }
}
