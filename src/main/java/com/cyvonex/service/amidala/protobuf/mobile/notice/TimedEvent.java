/*
 * Encodes a timed event: an optional ItemInfo header plus label, index, timestampMillis, flagged
 * and priority, as fields 1 through 6 in the protobuf nano wire format. Each scalar follows one
 * rule: a zero, false or empty value is its default, is neither written nor counted, and on
 * reading leaves whatever the instance already holds. clear sets those defaults and is run by the
 * constructor. writeTo and computeSerializedSize test the same conditions, so the reported size
 * matches the bytes.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class TimedEvent extends MessageNano {

    public ItemInfo header;

    /**
     * Empty means unset and is not written.
     */
    public String label;

    /**
     * Encoded as a signed varint; a negative value takes ten bytes because it is sign-extended to
     * 64 bits.
     */
    public int index;

    /**
     * Written as an int64 varint, so its encoded size grows with its magnitude; 0 is not written
     * at all.
     */
    public long timestampMillis;

    /**
     * Only true is written, as a one-byte varint after its tag.
     */
    public boolean flagged;

    /**
     * Follows the same encoding rules as index.
     */
    public int priority;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public TimedEvent() {
        clear();
    }

    public TimedEvent clear() {
        this.header = null;
        this.label = "";
        this.index = 0;
        this.timestampMillis = 0;
        this.flagged = false;
        this.priority = 0;
        // Drops any size cached by getSerializedSize so the next query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        if (this.index != 0) {
            output.writeInt32(3, this.index);
        }
        if (this.timestampMillis != 0) {
            output.writeInt64(4, this.timestampMillis);
        }
        if (this.flagged) {
            output.writeBool(5, this.flagged);
        }
        if (this.priority != 0) {
            output.writeInt32(6, this.priority);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.index);
        }
        if (this.timestampMillis != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestampMillis);
        }
        if (this.flagged) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.flagged);
        }
        if (this.priority != 0) {
            // Gives the same sum as adding and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.priority);
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public TimedEvent mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 and 18 are fields 1 and 2,
            // length-delimited, and 24, 32, 40 and 48 are fields 3 to 6 as varints.
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        // Reuses an existing header, so a second field-1 record merges its fields
                        // into the first.
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.label = input.readString();
                        break;
                    case 24:
                        this.index = input.readInt32();
                        break;
                    case 32:
                        this.timestampMillis = input.readInt64();
                        break;
                    case 40:
                        this.flagged = input.readBool();
                        break;
                    case 48:
                        this.priority = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
