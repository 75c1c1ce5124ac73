/*
 * Nano protobuf message with two string fields, numbered 1 and 2. writeTo and
 * computeSerializedSize both skip empty strings by the same test, so the cached size matches the
 * bytes written. readFrom merges fields from the input into the current values until the stream
 * ends.
 */
package com.cyvonex.service.account.rpc;

public final class CodeStringsMessage extends com.google.protobuf.nano.MessageNano {

    public String firstValue;
    public String secondValue;


    public CodeStringsMessage() {
        clear();
    }

    /**
     * Strings must stay non-null; writeTo and computeSerializedSize call equals on them.
     */
    public CodeStringsMessage clear() {
        firstValue = "";
        secondValue = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // An empty string is the default and is left off the wire; a reader finds the field absent
        // and keeps its own empty default.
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
        // For firstValue "ab" this adds 1 tag byte, 1 length byte and 2 data bytes, so 4; empty
        // fields add nothing, matching writeTo.
        int size = super.computeSerializedSize();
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

    public CodeStringsMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number times 8 plus the wire type, here 2 for length-delimited,
            // so 10 is field 1 and 18 is field 2. Tag 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // This break leaves only the switch, so the loop goes on to the next tag once
                    // the unknown field has been skipped.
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
            }
        }
    }
}
