/*
 * Stores a keyed setting as a protobuf nano message: key and value as string fields 1 and 2, and
 * an on/off flag as field 3. Unset values (empty strings, false) are skipped when writing and
 * sizing. readFrom assigns only the fields it meets, returning at the end of input or when
 * parseUnknownField reports a stop.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Setting extends MessageNano {
    public String key;
    public String value;
    public boolean enabled;

    public Setting() {
        this.clear();
    }

    public Setting clear() {
        this.key = "";
        this.value = "";
        this.enabled = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }

        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }

        // Only true is written, as a one-byte varint after a one-byte tag, so an enabled setting
        // adds 2 bytes.
        if (this.enabled) {
            output.writeBool(3, this.enabled);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }

        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Setting readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // The inner loop has no exit besides its returns, because break only leaves the
            // switch, so the outer loop never runs a second pass.
            while(true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // 10, 18 and 24 are fields 1, 2 and 3. 24 carries a varint that is read as a
                // boolean.
                switch(tag) {
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 24:
                    this.enabled = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
