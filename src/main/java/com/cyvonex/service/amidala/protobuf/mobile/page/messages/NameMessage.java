/*
 * Carries an item reference and a name and converts them to and from the protocol buffer nano wire
 * format. writeTo writes each field when it differs from its cleared value, computeSerializedSize
 * counts the same fields under the same tests, and mergeFrom reads tags until the input ends,
 * merging into the current state.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * Message for a simple name
 */
public final class NameMessage extends
        MessageNano {

    // the item the name belongs to
    public ItemInfo task;

    // name of item
    public String name;

    public NameMessage() {
        clear();
    }

    public NameMessage clear() {
        task = null;
        name = "";
        // Setting cachedSize to -1 forces the next size query to recompute instead of reusing an
        // old value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        // An empty name is treated as unset and produces no bytes.
        if ( ! this.name.equals("")) {
            output.writeString(2, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // These tests must match writeTo so that the size prefix an enclosing message writes
        // equals the bytes emitted.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if ( ! this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        return size;
    }

    @Override
    public NameMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends parsing.
                case 0:
                    return this;
                case 10: {
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    // A second field-1 entry merges into the existing ItemInfo, while a tag-18
                    // string replaces name, so the last one read wins.
                    input.readMessage(this.task);
                    break;
                }
                case 18: {
                    this.name = input.readString();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped; a false result, as for an end-group tag, ends
                    // parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
