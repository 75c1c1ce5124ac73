/*
 * Converts an event record to and from the protobuf nano wire format, with a name string in field
 * 1, int64 start and end times in fields 2 and 3, and label, description and header strings in
 * fields 4 to 6. writeTo emits fields in number order and skips empty strings and zero times.
 * computeSerializedSize adds the header first, which does not change the total because the pieces
 * are simply summed. mergeFrom overwrites each field with the last value read for it and stops at
 * the end of input.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimedEvent extends MessageNano {
    /**
     * Must not be null, and neither may the other strings, because writeTo and
     * computeSerializedSize call equals on each of them.
     */
    public String name;
    public long startTime;
    public long endTime;
    public String label;
    public String description;
    public String header;

    public TimedEvent() {
        this.reset();
    }

    public TimedEvent reset() {
        this.name = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.label = "";
        this.description = "";
        header = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // Times are plain int64 varints: a time of 0 is not written and reads back as 0, and a
        // negative time costs ten bytes.
        if (this.startTime != 0L) {
            output.writeInt64(2, this.startTime);
        }
        if (this.endTime != 0L) {
            output.writeInt64(3, this.endTime);
        }
        if (!this.label.equals("")) {
            output.writeString(4, this.label);
        }
        if (!this.description.equals("")) {
            output.writeString(5, this.description);
        }
        if (!this.header.equals("")) {
            output.writeString(6, this.header);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each field counted here must be written by writeTo under the same condition; only the
        // conditions have to match, not the order.
        if (!this.header.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.header);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
        }
        if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
        }
        return size;
    }

    @Override
    public TimedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 50 is field 6 length-delimited; break leaves the switch and the while loop
                // reads the next tag, the same effect as continue in the other cases.
                case 50:
                    this.header = input.readString();
                    break;
                case 0: {
                    return this;
                }
                case 10: {
                    this.name = input.readString();
                    continue;
                }
                // Fields 2 and 3 are varints here (tags 16 and 24), whereas the holder messages in
                // this package use field 3 for a string with tag 26.
                case 16: {
                    this.startTime = input.readInt64();
                    continue;
                }
                case 24: {
                    this.endTime = input.readInt64();
                    continue;
                }
                // Label is field 4 (tag 34) and description is field 5 (tag 42) in this message.
                case 34: {
                    this.label = input.readString();
                    continue;
                }
                case 42: {
                    this.description = input.readString();
                    continue;
                }
                default: {
                    // Unknown fields are skipped; a false result stops parsing and returns the
                    // event as read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
