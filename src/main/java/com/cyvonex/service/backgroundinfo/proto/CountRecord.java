/*
 * Converts a named counter to and from the protobuf nano wire format, using field 1 for a string,
 * field 2 for an int64 varint, field 3 for a second string, field 4 for a bool and field 5 for a
 * nested classroom ItemInfo. The constructor runs reset, so every field starts at its default.
 * writeTo and computeSerializedSize leave out a field under the same condition, which keeps the
 * computed size equal to the bytes written. mergeFrom reads tags until the input ends, overwriting
 * scalars and merging the nested message into the existing instance.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Named counter message: name, a long count, label, flag and optional ItemInfo as fields 1 to
 * 5.
 */
public final class CountRecord extends MessageNano {
    /**
     * Must not be null: writeTo and computeSerializedSize call equals on it, which would throw
     * NullPointerException; reset sets it to the empty string, as it does for label.
     */
    public String name;
    public long count;
    public String label;
    public boolean flagged;
    public ItemInfo extension;

    public CountRecord() {
        this.reset();
    }

    public CountRecord reset() {
        this.name = "";
        this.count = 0L;
        this.label = "";
        this.flagged = false;
        this.extension = null;
        // Marks the cached serialized size as unknown, so the next size request recomputes it from
        // the reset values.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A zero count writes nothing and reads back as the 0 set by reset, so zero and absent are
        // the same on the wire; a negative count takes a ten-byte varint because int64 is not
        // zigzag-encoded.
        if (this.count != 0L) {
            output.writeInt64(2, this.count);
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (this.flagged) {
            output.writeBool(4, this.flagged);
        }
        if (this.extension != null) {
            output.writeMessage(5, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field for field; for example a name "abc" adds 5 bytes (1 tag, 1 length,
        // 3 characters) and a count of 300 adds 3 (1 tag, 2 varint bytes).
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.flagged) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.flagged);
        }
        if (this.extension != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.extension);
        }
        return size;
    }

    @Override
    public CountRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by 3, plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, 26 is field 3, 32 is field 4, 42 is field 5,
            // and 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.name = input.readString();
                    continue;
                }
                case 16: {
                    this.count = input.readInt64();
                    continue;
                }
                case 26: {
                    this.label = input.readString();
                    continue;
                }
                case 32: {
                    this.flagged = input.readBool();
                    continue;
                }
                case 42: {
                    // Repeated field-5 entries merge into one ItemInfo.
                    if (this.extension == null) {
                        this.extension = new ItemInfo();
                    }
                    input.readMessage(this.extension);
                    continue;
                }
                default: {
                    // Unknown fields are skipped and parsing continues; a false result, which the
                    // library returns for an end-group tag, stops parsing and keeps what was read
                    // so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
