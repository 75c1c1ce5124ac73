/*
 * Carries a name, a value and a small enum-like type as fields 1, 2 and 3 of a protobuf nano
 * message. writeTo and computeSerializedSize both skip fields at their defaults (empty string or
 * 0), so the two methods must stay in step when a field is added. readFrom loops over tags until
 * the stream ends, overwriting each field it sees and leaving absent ones untouched; mergeFrom
 * only delegates to it.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Choice extends MessageNano {
    public String name;
    public String value;
    public int type;

    public Choice() {
        this.clear();
    }

    public Choice clear() {
        this.name = "";
        this.value = "";
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }

        // Zero is the default and is never written, so a type of 0 and a missing type read back
        // the same.
        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }

        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                // Tags are (field << 3) | wire type: 10 and 18 are fields 1 and 2 as
                // length-delimited strings, and 24 is field 3 as a varint. If a field occurs
                // twice, the later value wins.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Unknown enum values are ignored
                            int value = input.readInt32();
                            // Only 0, 1 and 2 are stored. Any other number, say 7, is read and
                            // dropped, so type keeps whatever it held before this entry.
                            switch(value) {
                            case 0:
                            case 1:
                            case 2:
                                this.type = value;
                            }
                        }
                    } else {
                        this.value = input.readString();
                    }
                } else {
                    this.name = input.readString();
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
