/*
 * Nano protobuf message with two string fields, 1 and 2, used as the nested detail of
 * ContactInfoMessage. Empty strings are left out by both writeTo and computeSerializedSize, and
 * readFrom merges input into the current values.
 */
package com.cyvonex.service.account.rpc;

public final class TokenStringsMessage extends com.google.protobuf.nano.MessageNano {


    public String firstValue;

    public String secondValue;

    public TokenStringsMessage() {
        clear();
    }

    /**
     * Strings must stay non-null, since writeTo and computeSerializedSize call equals on them.
     */
    public TokenStringsMessage clear() {
        firstValue = "";
        secondValue = "";
        // -1 forces the cached size to be recomputed on the next query.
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
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // firstValue "ab" and secondValue "xyz" give (1+1+2)+(1+1+3) = 9 bytes; writeTo emits them
        // in field order.
        if (!this.firstValue.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.firstValue);
        }
        if (!this.secondValue.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.secondValue);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return readFrom(input);
    }

    public TokenStringsMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 and 18 is field 2, both length-delimited; 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // Leaves the switch only; the loop reads on after skipping the unknown field.
                    break;
                }
                case 10: {
                    // A later occurrence of the same field overwrites the earlier value.
                    this.firstValue = input.readString();
                    continue;
                }
                case 18: {
                    this.secondValue = input.readString();
                    continue;
                }
            }
        }
    }
}
