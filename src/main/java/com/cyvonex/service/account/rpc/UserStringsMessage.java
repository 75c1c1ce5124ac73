/*
 * Nano protobuf message with two string fields, 1 and 2. Empty strings are omitted by writeTo and
 * computeSerializedSize alike, so the size cached by MessageNano agrees with the written bytes.
 * readFrom merges input into the current values until the stream ends.
 */
package com.cyvonex.service.account.rpc;

public final class UserStringsMessage extends com.google.protobuf.nano.MessageNano {

    public String firstValue;

    public String secondValue;

    public UserStringsMessage() {
        clear();
    }

    /**
     * Strings must stay non-null: writeTo and computeSerializedSize call equals on them and would throw
     * NullPointerException.
     */
    public UserStringsMessage clear() {
        firstValue = "";
        secondValue = "";
        // -1 marks the cached size as unknown so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // An empty string is the default and is not written; a reader sees the field as absent.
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
        // For firstValue "ab" this adds 1 tag byte, 1 length byte and 2 data bytes, so 4.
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

    public UserStringsMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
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
                    // Exits the switch, not the loop, so parsing continues after an unknown field.
                    break;
                }
                case 10: {
                    // A repeated field-1 entry replaces the earlier value; the last one read wins.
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
