/*
 * Converts a holder around one nested TimedEvent (field 2) to and from the protobuf nano wire
 * format, together with a name string, a label string, a flag and a nested classroom ItemInfo.
 * Fields at their defaults (empty strings, false, null messages) are left off the wire, so a
 * freshly reset holder serializes to zero bytes. mergeFrom keeps reading tags until the input
 * ends, overwriting the strings and the flag and merging each nested message into the instance it
 * already holds.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Message wrapping one TimedEvent with a name, label, flag and optional ItemInfo as fields 1
 * to 5.
 */
public final class ItemHolder extends MessageNano {
    /**
     * Must not be null, and neither may label: both are compared with equals during writing and
     * sizing.
     */
    public String name;
    public TimedEvent item;
    public String label;
    public boolean flagged;
    public ItemInfo extension;

    public ItemHolder() {
        this.reset();
    }

    public ItemHolder reset() {
        this.name = "";
        this.item = null;
        this.label = "";
        this.flagged = false;
        this.extension = null;
        // Clears the cached size so the next size request reflects the defaults set above.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.item != null) {
            // A non-null but empty item still writes tag 18 followed by a zero length, and parsing
            // turns that back into a non-null empty TimedEvent.
            output.writeMessage(2, this.item);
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
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.item != null) {
            // For an empty item this adds 2 bytes: 1 for tag 18 and 1 for the zero length.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.item);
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
    public ItemHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.name = input.readString();
                    continue;
                }
                case 18: {
                    // A second field-2 entry merges into the TimedEvent created by the first:
                    // fields it carries overwrite, and the others keep their earlier values.
                    if (this.item == null) {
                        this.item = new TimedEvent();
                    }
                    input.readMessage(this.item);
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
                    // Like field 2, repeated field-5 entries merge into a single ItemInfo instead
                    // of replacing it.
                    if (this.extension == null) {
                        this.extension = new ItemInfo();
                    }
                    input.readMessage(this.extension);
                    continue;
                }
                default: {
                    // Skips unknown fields; a false result stops parsing and returns the holder as
                    // filled so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
