/*
 * Converts a holder around one nested FlaggedTextMessage (field 2) to and from the protobuf nano
 * wire format, with a name string in field 1, a label string in field 3, a bool in field 4 and a
 * nested classroom ItemInfo in field 5. A field at its default is neither written nor counted, so
 * a reset holder serializes to nothing. mergeFrom loops over tags until the input ends: strings
 * and the flag take the last value seen, and each nested message is created once and merged into
 * on later occurrences.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Message wrapping one FlaggedTextMessage with a name, label, flag and optional ItemInfo as
 * fields 1 to 5.
 */
public final class WrapperHolder extends MessageNano {
    /**
     * Must not be null, and neither may label; both are compared with equals during writing and
     * sizing.
     */
    public String name;
    public FlaggedTextMessage wrapper;
    public String label;
    public boolean flagged;
    public ItemInfo extension;

    public WrapperHolder() {
        this.reset();
    }

    public WrapperHolder reset() {
        this.name = "";
        this.wrapper = null;
        this.label = "";
        this.flagged = false;
        this.extension = null;
        // Clears the cached size so the next size request recomputes it for the defaults above.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A non-null wrapper is always written, even when empty, as tag 18 plus its length; only
        // null leaves field 2 out.
        if (this.wrapper != null) {
            output.writeMessage(2, this.wrapper);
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
        // Adds the nested wrapper's size plus its tag and length prefix, the same amount writeTo
        // emits for field 2.
        if (this.wrapper != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.wrapper);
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
    public WrapperHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // A second field-2 entry merges into the FlaggedTextMessage built from the
                    // first instead of starting a new one.
                    if (this.wrapper == null) {
                        this.wrapper = new FlaggedTextMessage();
                    }
                    input.readMessage(this.wrapper);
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
                    // The nested ItemInfo follows the same create-once, then merge rule.
                    if (this.extension == null) {
                        this.extension = new ItemInfo();
                    }
                    input.readMessage(this.extension);
                    continue;
                }
                default: {
                    // Skips unknown fields; a false result ends parsing and returns the holder as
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
