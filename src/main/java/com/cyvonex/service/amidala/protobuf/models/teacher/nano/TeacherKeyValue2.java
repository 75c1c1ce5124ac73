/*
 * Encodes one key/value pair of strings as protobuf fields 1 and 2 and decodes it back with the
 * nano runtime; empty strings count as unset and are neither written nor counted in the size.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TeacherKeyValue2 extends MessageNano {

    public String key;
    public String value;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public TeacherKeyValue2() {
        // clear leaves both strings non-null, which writeTo needs because it calls equals on them.
        clear();
    }

    public TeacherKeyValue2 clear() {
        key = "";
        value = "";
        // -1 makes the runtime recompute the size before the next write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must match writeTo's, so the precomputed size equals the bytes written.
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    public TeacherKeyValue2 mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A zero tag means the input has ended, and the message is returned.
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
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type; a key or
                // value repeated in the input overwrites the earlier one, so the last wins.
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
            }
        }
    }
}
