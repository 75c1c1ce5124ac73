/*
 * Nano protobuf message holding a nested TokenStringsMessage in field 1 and four strings in fields
 * 2 to 5. An absent nested message is null rather than empty. writeTo and computeSerializedSize
 * apply the same null and empty tests in the same order, keeping the cached size equal to the
 * written length. readFrom merges input into the existing fields, including into an existing
 * nested instance.
 */
package com.cyvonex.service.account.rpc;

public final class ContactInfoMessage extends com.google.protobuf.nano.MessageNano {
    public TokenStringsMessage detail;
    public String name;
    public String email;
    public String phone;
    public String address;

    public ContactInfoMessage() {
        clear();
    }

    /**
     * detail goes back to null, so a reused instance drops its earlier nested object. The strings
     * must stay non-null for writeTo and computeSerializedSize.
     */
    public ContactInfoMessage clear() {
        detail = null;
        name = "";
        email = "";
        phone = "";
        address="";
        // Invalidates the cached size so it is recomputed rather than reporting a length from
        // before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A non-null but empty detail is still written, as tag 10 followed by length 0, so a
        // reader ends up with an empty object rather than null.
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.email.equals("")) {
            output.writeString(3, this.email);
        }
        if (!this.phone.equals("")) {
            output.writeString(4, this.phone);
        }
        if (!this.address.equals("")) {
            output.writeString(5, this.address);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.detail != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size; an empty detail therefore costs 2 bytes.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, this.detail);
        }
        if (!this.name.equals("")) {
            // For name "ab" this adds 1 tag byte, 1 length byte and 2 data bytes, so 4.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.name);
        }
        if (!this.email.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.email);
        }
        if (!this.phone.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.phone);
        }

        if (!this.address.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, this.address);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return readFrom(input);
    }

    public ContactInfoMessage readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2 (field number times 8
            // plus 2); 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    // Leaves only the switch; the loop then reads the next tag.
                    break;
                }
                case 10: {
                    // An existing detail is reused, so repeated occurrences of field 1 merge into
                    // one object instead of replacing it; call clear first for a fresh parse.
                    if (detail == null) {
                        this.detail = new TokenStringsMessage();
                    }
                    input.readMessage(this.detail);
                    continue;
                }
                case 18: {
                    this.name = input.readString();
                    continue;
                }
                case 26: {
                    this.email = input.readString();
                    continue;
                }
                case 34: {
                    this.phone = input.readString();
                    continue;
                }
                case 42: {
                    this.address = input.readString();
                    continue;
                }
            }
        }
    }
}
