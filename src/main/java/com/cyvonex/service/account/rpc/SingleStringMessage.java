/*
 * Nano protobuf message carrying one string in field 1; writeTo sends it only when non-empty, and
 * readFrom merges it back from the input until the stream ends.
 */
package com.cyvonex.service.account.rpc;

public final class SingleStringMessage extends com.google.protobuf.nano.MessageNano {

    public String value;

    public SingleStringMessage() {
        clear();
    }

    /**
     * value must stay non-null, since writeTo and computeSerializedSize call equals on it.
     */
    public SingleStringMessage clear() {
        value = "";
        // Invalidates the cached size so a later size query recomputes it rather than reporting a
        // length from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.value.equals("")) {
            output.writeString(1, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For value "abc" this adds 1 tag byte, 1 length byte and 3 data bytes, so 5; an empty
        // value adds nothing, matching writeTo.
        if (!this.value.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.value);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return readFrom(input);
    }

    public SingleStringMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1, length-delimited, and 0 ends the loop; any other tag is skipped
            // as unknown.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // Leaves the switch, not the loop, so reading goes on after an unknown field.
                    break;
                }
                case 10: {
                    this.value = input.readString();
                    continue;
                }
            }
        }
    }
}
