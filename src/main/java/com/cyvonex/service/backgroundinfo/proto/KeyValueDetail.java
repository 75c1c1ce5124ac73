/*
 * Holds a key, a value, an int64 size, an int kind and a status as a protobuf nano message with
 * fields 1 to 5. clear resets everything to the defaults that are not written. writeTo and
 * computeSerializedSize check the same fields, and readFrom merges a stream into the object one
 * field at a time.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KeyValueDetail extends MessageNano {
    public String key;
    public String value;

    /**
     * Field 3; computeSerializedSize has a local variable of the same name, so this field is
     * reached there only as this.size.
     */
    public long size;
    public int kind;
    public String status;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public KeyValueDetail() {
        clear();
    }

    public KeyValueDetail clear() {
        this.key = "";
        this.value = "";

        this.size = 0;
        this.kind = 0;
        // Status is reset to "" like the other strings, so the equals checks in writeTo and
        // computeSerializedSize find a string.
        status = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (this.size != 0) {
            output.writeInt64(3, this.size);
        }
        if (this.kind != 0) {
            output.writeInt32(4, this.kind);
        }
        if (!this.status.equals("")) {
            output.writeString(5, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This local size is the running byte total; it shadows the field named size.
        int size = super.computeSerializedSize();
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.status);
        }
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (this.size != 0) {
            // Here this.size is the field value being sized, added to the local total.
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.size);
        }
        if (this.kind != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.kind);
        }
        return size;
    }

    public KeyValueDetail readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited (1*8+2); 24 and 32 are fields 3 and 4 as varints.
            if (tag == 10) {
                this.key = input.readString();
            } else if (tag == 18) {
                this.value = input.readString();
            } else if (tag == 24) {
                this.size = input.readInt64();
            } else if (tag == 32) {
                this.kind = input.readInt32();
            } else if (tag == 42) {
                this.status = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
