/*
 * Nano protobuf message pairing a string in field 1 with a nested QuadStringMessage in field 2.
 * The string is left out when empty and the nested message when null, by the same tests in writeTo
 * and computeSerializedSize. readFrom merges input and reuses an existing nested instance.
 */
package com.cyvonex.service.account.rpc;

public final class TokenHolderMessage extends com.google.protobuf.nano.MessageNano {

    public String value;

    public QuadStringMessage detail;

    public TokenHolderMessage() {
        clear();
    }

    public TokenHolderMessage clear() {
        value = "";
        // Dropping detail to null means a reused instance does not carry over an earlier nested
        // object.
        detail = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.value.equals("")) {
            output.writeString(1, this.value);
        }
        // Any non-null detail is written, even an empty one, as tag 18 with a zero length.
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.value.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.value);
        }
        if (this.detail != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(2, this.detail);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return readFrom(input);
    }

    public TokenHolderMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 and 18 is field 2, both length-delimited; 0 means the input is
            // exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // Ends only the switch; the loop continues with the next tag.
                    break;
                }
                case 10: {
                    this.value = input.readString();
                    continue;
                }
                case 18: {
                    // Reusing an existing detail makes repeated field-2 entries merge into one
                    // object instead of replacing it.
                    if (detail == null) {
                        this.detail = new QuadStringMessage();
                    }
                    input.readMessage(this.detail);
                    continue;
                }
            }
        }
    }
}
