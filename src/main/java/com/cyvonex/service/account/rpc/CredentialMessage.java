/*
 * Nano protobuf message with three strings in fields 1 to 3 and a 64-bit integer in field 4. Empty
 * strings and a zero value count as unset and are neither written nor counted. writeTo and
 * computeSerializedSize apply identical tests, so the cached size matches the output. readFrom
 * merges input into the current values until the stream ends.
 */
package com.cyvonex.service.account.rpc;

public final class CredentialMessage extends com.google.protobuf.nano.MessageNano {


    public String firstValue;

    public String secondValue;

    public String thirdValue;

    public long timestamp;

    public CredentialMessage() {
        clear();
    }

    /**
     * Resets each field to the value that serialization leaves out; the strings must not be null,
     * because writeTo and computeSerializedSize call equals on them.
     */
    public CredentialMessage clear() {
        firstValue = "";
        secondValue = "";
        thirdValue = "";
        timestamp = 0L;
        // -1 marks the cached size as stale so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.firstValue.equals("")) {
            output.writeString(1, this.firstValue);
        }
        if (!this.secondValue.equals("")) {
            output.writeString(2, this.secondValue);
        }
        if (!this.thirdValue.equals("")) {
            output.writeString(3, this.thirdValue);
        }
        // A timestamp of 0 is never written, so after a round trip it cannot be told apart from an
        // unset one.
        if (this.timestamp != 0L) {
            output.writeInt64(4, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.firstValue.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.firstValue);
        }
        if (!this.secondValue.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.secondValue);
        }
        if (!this.thirdValue.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.thirdValue);
        }
        if (this.timestamp != 0L) {
            // int64 is a plain varint, so 300 costs 1 tag byte plus 2 bytes, and any negative
            // value takes the full 10 varint bytes plus the tag.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(4, this.timestamp);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return readFrom(input);
    }

    public CredentialMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are the string fields 1 to 3 (wire type 2); 32 is field 4 with
            // wire type 0, a varint.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // Exits the switch only; the while loop continues with the next tag.
                    break;
                }
                case 10: {
                    this.firstValue = input.readString();
                    continue;
                }
                case 18: {
                    this.secondValue = input.readString();
                    continue;
                }
                case 26: {
                    this.thirdValue = input.readString();
                    continue;
                }
                case 32: {
                    this.timestamp = input.readInt64();
                    continue;
                }
            }
        }
    }
}
