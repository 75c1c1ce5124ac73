/*
 * Holds a name and a value string as protobuf fields 1 and 2, and is nested by ContentDetail as
 * its field 4. Empty strings are left out of both the output and the size. Parsing sets each field
 * from its tag and skips tags it does not recognize.
 */
package com.cyvonex.service.amidala.protobuf.mobile.display.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Label extends MessageNano {

    // optional string name = 1;
    public String name;

    // optional string value = 2;
    public String value;

    public Label() {
        clear();
    }

    /**
     * Both strings start as "" because the presence checks call equals on them, so neither may be
     * set to null before writing.
     */
    public Label clear() {
        name = "";
        value = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // For example, name "ab" with an empty value gives 1 tag byte, 1 length byte and 2 data
        // bytes, a size of 4, and only field 1 appears in the output.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.name);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.value);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return parseFrom(input);
    }

    public Label parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.name = input.readString();
                    break;
                }
                // If tag 18 appears more than once, value ends up holding the last string read.
                case 18: {
                    this.value = input.readString();
                    break;
                }
            }
        }
    }


}
