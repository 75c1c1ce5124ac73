/*
 * Pairs an item reference with a Template2 and converts both to and from the protocol buffer nano
 * wire format. writeTo writes each as a nested message when it is non-null, and
 * computeSerializedSize adds the size of the same non-null fields. mergeFrom reads tags until the
 * input ends and merges each nested message into any instance already present.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Template2;

import java.io.IOException;

/**
 * Message that wraps a task and a template.
 */
public final class WrapperMessage extends
        MessageNano {

    // the item this message refers to
    public ItemInfo task;

    // the template of the item
    public Template2 layout;

    public WrapperMessage() {
        clear();
    }

    public WrapperMessage clear() {
        task = null;
        layout = null;
        // Setting cachedSize to -1 makes the base class recompute the size on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        // A null layout is left out of the output entirely.
        if (this.layout != null) {
            output.writeMessage(2, this.layout);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Counts the same non-null fields as writeTo so an enclosing length prefix matches the
        // bytes written.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if (this.layout != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.layout);
        }
        return size;
    }

    @Override
    public WrapperMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input is exhausted, ending parsing.
                case 0:
                    return this;
                case 10: {
                    // A second field-1 entry is merged into the existing ItemInfo rather than
                    // replacing it.
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    input.readMessage(this.task);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2; as with the task, repeated entries merge into one
                    // Template2.
                    if (this.layout == null) {
                        this.layout = new Template2();
                    }
                    input.readMessage(this.layout);
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result, as for an end-group tag, returns
                    // the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
