/*
 * Carries five string fields as a nano protobuf message. clear sets every field to the empty
 * string. writeTo writes, in field-number order, only the fields that differ from that default,
 * and computeSerializedSize must test the same conditions so that the size it reports matches what
 * writeTo emits. readFrom reads tagged fields until the input ends.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Contact extends MessageNano {
    private static volatile Contact[] cache;
    public String name;
    public String phone;
    public String email;
    public String address;
    public String city;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Returns one shared zero-length array, created lazily under the library-wide lock and
     * rechecked inside it so only one instance is ever stored.
     */
    public static Contact[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Contact[0];
                }
            }
        }
        return cache;
    }

    public Contact() {
        clear();
    }

    public Contact clear() {
        this.name = "";
        this.phone = "";
        this.email = "";
        this.address = "";
        this.city = "";
        // -1 means no size is cached, which forces a fresh computeSerializedSize on the next size
        // request.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.phone.equals("")) {
            output.writeString(2, this.phone);
        }
        if (!this.email.equals("")) {
            output.writeString(3, this.email);
        }
        if (!this.address.equals("")) {
            output.writeString(4, this.address);
        }
        if (!this.city.equals("")) {
            output.writeString(5, this.city);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present field costs one tag byte, a varint length and the UTF-8 bytes; for example,
        // a name of Alice adds 1 + 1 + 5 = 7 bytes.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phone);
        }
        if (!this.email.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.email);
        }
        if (!this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.address);
        }
        if (!this.city.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.city);
        }
        return size;
    }

    public Contact readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.phone = input.readString();
                    break;
                case 26:
                    this.email = input.readString();
                    break;
                case 34:
                    this.address = input.readString();
                    break;
                // 42 is field 5 as a length-delimited value: 5 << 3 | 2.
                case 42:
                    this.city = input.readString();
                    break;
                default:
                    // Unknown tags are skipped and not kept; when parseUnknownField returns false,
                    // reading stops and the message keeps what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
