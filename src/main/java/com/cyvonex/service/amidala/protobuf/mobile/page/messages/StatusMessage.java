/*
 * Carries an item reference, a small integer status, a label and an Element, and converts them to
 * and from the protocol buffer nano wire format. writeTo omits each field still at its cleared
 * value, and computeSerializedSize counts exactly the fields writeTo emits. mergeFrom reads tags
 * until the input ends; nested messages merge into any existing instance, while status and label
 * are replaced by the value read.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;

import java.io.IOException;

/**
 * Message which contains a status value with a label and an element
 */
public final class StatusMessage extends
        MessageNano {

    // the item the status refers to
    public ItemInfo task;

    // status value; only 0, 1 and 2 are accepted when parsing
    public int status;

    // label for the status
    public String label;

    // Element associated with the status
    public Element element;

    public StatusMessage() {
        clear();
    }

    public StatusMessage clear() {
        task = null;
        status = 0;
        label = "";
        element = null;
        // Resetting cachedSize invalidates the size the base class cached.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        // Status 0 is the cleared value and is not written, so a reader cannot tell an explicit 0
        // from an absent field.
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        // An empty label counts as unset; label is expected to be non-null because equals is
        // called on it.
        if ( ! this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (this.element != null) {
            output.writeMessage(4, this.element);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test matches the one in writeTo; keep them paired when a field is added so the
        // computed size equals the bytes written.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.status);
        }
        if ( ! this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.element != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, this.element);
        }
        return size;
    }

    @Override
    public StatusMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    input.readMessage(this.task);
                    break;
                }
                // Tag 16 is field 2 carrying a varint.
                case 16: {
                    int value = input.readInt32();
                    // unknown values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.status = value;
                            break;
                    }
                    break;
                }
                // Tag 26 is field 3 as a length-delimited string; it replaces any earlier label.
                case 26: {
                    this.label = input.readString();
                    break;
                }
                // Tag 34 is field 4; a repeated entry merges into the existing Element instead of
                // replacing it.
                case 34: {
                    if (this.element == null) {
                        this.element = new Element();
                    }
                    input.readMessage(this.element);
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result, as for an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
