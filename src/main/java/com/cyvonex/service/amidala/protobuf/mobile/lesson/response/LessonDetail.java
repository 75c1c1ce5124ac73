/*
 * Represents one message with seven fields, numbered 1 to 7, and serializes it for the protobuf
 * nano runtime. writeTo writes the non-default fields in field-number order. computeSerializedSize
 * must predict exactly those bytes, because the runtime sizes output from it before writing.
 * readFrom, reached through mergeFrom, merges a tagged stream into the current values. lessons and
 * exercises are repeated message fields that parsing appends to, so reusing an instance for a
 * different message needs clear first.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lesson.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.content.Link;
import com.cyvonex.service.amidala.protobuf.models.content.Section;

import java.io.IOException;

public final class LessonDetail extends MessageNano {
    /**
     * Field numbers differ from declaration order: header 1, subtitle 2, cover 3, lessons 4, kind
     * 5, name 6, exercises 7. Every field is length-delimited, so each tag in readFrom is the
     * field number times 8 plus 2 (for example, 34 for lessons).
     */
    public String subtitle;
    public String kind;
    public ItemInfo header;
    public com.cyvonex.service.amidala.protobuf.models.content.ReportRequest cover;
    public Section[] lessons;
    public Link[] exercises;
    public String name;

    /**
     * Sends the runtime's generic parse entry point to readFrom, which returns this same instance.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Starting from clear means every string is "" and both arrays are empty, so a new instance
     * serializes to zero bytes of its own.
     */
    public LessonDetail() {
        clear();
    }

    /**
     * Strings reset to "" so the equals calls in writeTo and computeSerializedSize do not throw. lessons and
     * exercises become empty arrays, and header and cover become null.
     */
    public final LessonDetail clear() {
        this.header = null;
        this.subtitle = "";
        this.cover = null;
        this.lessons = Section.getEmptyArray();
        this.kind = "";
        this.name = "";
        this.exercises = Link.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 through 7 in order and skips empty strings, null messages and null array
     * elements. A lessons array of {s, null} writes one field-4 entry.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(2, this.subtitle);
        }
        if (this.cover != null) {
            output.writeMessage(3, this.cover);
        }
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                Section section = this.lessons[i];
                if (section != null) {
                    output.writeMessage(4, section);
                }
            }
        }
        if (!this.kind.equals("")) {
            output.writeString(5, this.kind);
        }
        if (!this.name.equals("")) {
            output.writeString(6, this.name);
        }
        if (this.exercises != null && this.exercises.length > 0) {
            for (int i2 = 0; i2 < this.exercises.length; i2++) {
                Link link = this.exercises[i2];
                if (link != null) {
                    output.writeMessage(7, link);
                }
            }
        }
        // Called last, so any base-class output follows field 7.
        super.writeTo(output);
    }

    /**
     * Uses the same guards as writeTo. Any change to one method's conditions has to be made in the
     * other, or the length prefixes written for nested LessonDetail messages will not match their
     * contents.
     */
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.subtitle.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        if (this.cover != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, this.cover);
        }
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                Section section = this.lessons[i];
                if (section != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, section);
                }
            }
        }
        if (!this.kind.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.kind);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.name);
        }
        // Returns early when exercises is null or empty. Otherwise the loop below adds one term
        // per non-null Link.
        if (this.exercises == null || this.exercises.length <= 0) {
            return computeSerializedSize;
        }
        for (int i2 = 0; i2 < this.exercises.length; i2++) {
            Link link = this.exercises[i2];
            if (link != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, link);
            }
        }
        return computeSerializedSize;
    }

    /**
     * Reads tags until 0 (end of input) or until parseUnknownField rejects an end-group tag, and
     * skips unknown fields otherwise. Strings overwrite, header and cover merge into any existing
     * instance, and lessons and exercises grow by appending.
     */
    public final LessonDetail readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reusing the instance makes repeated field-1 occurrences merge instead of
                // replacing one another.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                this.subtitle = input.readString();
            } else if (tag == 26) {
                // Another field-3 occurrence likewise merges into the existing cover.
                if (this.cover == null) {
                    this.cover = new com.cyvonex.service.amidala.protobuf.models.content.ReportRequest();
                }
                input.readMessage(this.cover);
            } else if (tag == 34) {
                // Counts the field-4 entries that follow each other, including the one just
                // tagged, then rewinds. Two in a row after three existing lessons give a five-slot
                // array, with the old three copied first.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int length = this.lessons == null ? 0 : this.lessons.length;
                Section[] sectionArr = new Section[(count + length)];
                if (length != 0) {
                    System.arraycopy(this.lessons, 0, sectionArr, 0, length);
                }
                // Each element but the last is followed by readTag to consume the next field-4
                // tag. The last is read after the loop, so the outer readTag sees the following
                // field.
                while (length < sectionArr.length - 1) {
                    sectionArr[length] = new Section();
                    input.readMessage(sectionArr[length]);
                    input.readTag();
                    length++;
                }
                sectionArr[length] = new Section();
                input.readMessage(sectionArr[length]);
                this.lessons = sectionArr;
            } else if (tag == 42) {
                this.kind = input.readString();
            } else if (tag == 50) {
                this.name = input.readString();
            } else if (tag == 58) {
                // Same append pattern as lessons, for exercises under tag 58 (field 7).
                int count2 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                int length2 = this.exercises == null ? 0 : this.exercises.length;
                Link[] linkArr = new Link[(count2 + length2)];
                if (length2 != 0) {
                    System.arraycopy(this.exercises, 0, linkArr, 0, length2);
                }
                while (length2 < linkArr.length - 1) {
                    linkArr[length2] = new Link();
                    input.readMessage(linkArr[length2]);
                    input.readTag();
                    length2++;
                }
                linkArr[length2] = new Link();
                input.readMessage(linkArr[length2]);
                this.exercises = linkArr;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
