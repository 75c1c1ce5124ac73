/*
 * Carries a header message (field 1) and a repeated list (field 2) and serializes them for the
 * protobuf nano runtime. writeTo emits the header when it is set and one field-2 entry for each
 * non-null element. computeSerializedSize totals the same entries, and the runtime relies on the
 * two agreeing. readFrom, reached through mergeFrom, merges input into the existing fields, so
 * parsing into an instance that already holds entries adds to them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lesson.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.content.Label;

import java.io.IOException;

public final class LessonSummary extends MessageNano {
    /**
     * Field 1, tag 10. null means absent, and writeTo then writes nothing for it.
     */
    public ItemInfo header;
    /**
     * Field 2, tag 18. Each non-null element is one length-delimited entry on the wire.
     */
    public Label[] lessons;

    /**
     * Sends the runtime's generic parse entry point to readFrom.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public LessonSummary() {
        clear();
    }

    /**
     * lessons starts as an empty array. writeTo and computeSerializedSize also accept null and skip null elements.
     */
    public final LessonSummary clear() {
        this.header = null;
        this.lessons = Label.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes field 1, then every non-null Label as its own field-2 entry. A list {a, null}
     * produces one entry.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                Label label = this.lessons[i];
                if (label != null) {
                    output.writeMessage(2, label);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * With header null and two Label entries of 4 encoded bytes each, the total is 2 × (1 tag byte
     * + 1 length byte + 4) = 12.
     */
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.lessons == null || this.lessons.length <= 0) {
            return computeSerializedSize;
        }
        for (int i = 0; i < this.lessons.length; i++) {
            Label label = this.lessons[i];
            if (label != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, label);
            }
        }
        return computeSerializedSize;
    }

    /**
     * Reads tags until 0 (end of input) or until parseUnknownField rejects an end-group tag.
     * Unknown fields in between are skipped.
     */
    public final LessonSummary readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reusing an existing header merges repeated field-1 occurrences into one
                // ItemInfo.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                // Counts the field-2 entries that follow each other, including the one just
                // tagged, then rewinds. With one existing label and three new entries, labelArr
                // has four slots and the old label stays at index 0.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length = this.lessons == null ? 0 : this.lessons.length;
                Label[] labelArr = new Label[(count + length)];
                if (length != 0) {
                    System.arraycopy(this.lessons, 0, labelArr, 0, length);
                }
                // The last element is read after the loop, with no following input.readTag() call.
                while (length < labelArr.length - 1) {
                    labelArr[length] = new Label();
                    input.readMessage(labelArr[length]);
                    input.readTag();
                    length++;
                }
                labelArr[length] = new Label();
                input.readMessage(labelArr[length]);
                this.lessons = labelArr;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
