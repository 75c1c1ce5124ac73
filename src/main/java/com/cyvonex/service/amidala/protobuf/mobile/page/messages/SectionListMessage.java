/*
 * Carries an item reference and a list of Section messages and converts them to and from the
 * protocol buffer nano wire format. Each section is written as its own field-2 entry and null
 * array slots are skipped, and the size computation skips them in the same way. mergeFrom appends
 * newly read sections to any already held, handling each run of consecutive field-2 entries in one
 * step.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;

import java.io.IOException;

/**
 * Message for a list of sections
 */
public final class SectionListMessage extends
        MessageNano {

    // the item the sections belong to
    public ItemInfo task;

    // the list of sections
    public Section[] sections;

    public SectionListMessage() {
        clear();
    }

    public SectionListMessage clear() {
        task = null;
        // An empty array means a fresh message writes no sections.
        sections = Section.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                // Null slots produce no output, so reading the bytes back yields a shorter list
                // without nulls.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo, including skipping null elements; otherwise enclosing length prefixes
        // would disagree with the bytes written.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public SectionListMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
                case 18: {
                    // Counts the run of consecutive tag-18 entries starting with the one already
                    // read, then rewinds so they can be parsed in order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.sections == null ? 0 : this.sections.length;
                    Section[] newArray = new Section[i
                            + arrayLength];
                    // Existing sections are kept ahead of the new ones; for example, two entries,
                    // another field, then one more entry end with three sections.
                    if (i != 0) {
                        System.arraycopy(this.sections, 0, newArray, 0, i);
                    }
                    // Each element gets a fresh Section; after each one but the last, the next tag
                    // 18 is consumed so the following readMessage starts at its length prefix.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Section();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming a tag, leaving whatever follows
                    // the run for the outer readTag.
                    newArray[i] = new Section();
                    input.readMessage(newArray[i]);
                    this.sections = newArray;
                    break;
                }

                default: {
                    // Unknown fields are skipped; a false return, as for an end-group tag, ends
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
