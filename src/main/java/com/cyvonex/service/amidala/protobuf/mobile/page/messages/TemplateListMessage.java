/*
 * Carries an item reference and a list of TemplateSection messages, and converts them to and from
 * the protocol buffer nano wire format. Each non-null template section is written as a separate
 * field-2 entry after the reference, and computeSerializedSize counts those same entries.
 * mergeFrom reads tags until the input ends, merging the reference into any existing one and
 * appending each run of consecutive field-2 entries to the current widgets array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

import java.io.IOException;

/**
 * Message for a list of TemplateSections
 */
public final class TemplateListMessage extends
        MessageNano {

    // the item the templates belong to
    public ItemInfo task;

    // the list of template sections
    public TemplateSection[] widgets;

    public TemplateListMessage() {
        clear();
    }

    public TemplateListMessage clear() {
        task = null;
        // A fresh message holds an empty array, so it writes no template sections.
        widgets = TemplateSection.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        if (this.widgets != null && this.widgets.length > 0) {
            for (int i = 0; i < this.widgets.length; i++) {
                TemplateSection element = this.widgets[i];
                // Null slots produce no bytes; reading the output back gives a shorter array with
                // no nulls.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Uses the same tests as writeTo, null skips included, so the computed size matches what
        // is written.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if (this.widgets != null && this.widgets.length > 0) {
            for (int i = 0; i < this.widgets.length; i++) {
                TemplateSection element = this.widgets[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public TemplateListMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1; repeated occurrences merge into the same ItemInfo.
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    input.readMessage(this.task);
                    break;
                }
                case 18: {
                    // Counts how many tag-18 entries follow in a row, the one just read included,
                    // and rewinds the input so they can be read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.widgets == null ? 0 : this.widgets.length;
                    TemplateSection[] newArray = new TemplateSection[i
                            + arrayLength];
                    // Old elements are copied to the front, so each run is appended; for example,
                    // a run of two read into an array of one gives three widgets.
                    if (i != 0) {
                        System.arraycopy(this.widgets, 0, newArray, 0, i);
                    }
                    // After each message but the last, the next tag 18 is consumed so the next
                    // readMessage begins at a length prefix.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateSection();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The final element is read without consuming a tag, leaving the following tag
                    // for the outer readTag.
                    newArray[i] = new TemplateSection();
                    input.readMessage(newArray[i]);
                    this.widgets = newArray;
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
