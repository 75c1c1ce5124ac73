/*
 * Groups an optional ItemInfo header, a name, two int32 codes and a repeated list of LessonItem
 * entries as fields 1 to 5. writeTo and computeSerializedSize treat the lessons array the same
 * way: one length-prefixed field-5 entry per non-null element, and nothing for an empty or null
 * array. mergeFrom appends decoded lessons to the existing array rather than replacing it. It
 * grows the array once per run of consecutive field-5 entries.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lessondetail;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class LessonSection extends MessageNano {
    public ItemInfo header;
    public String name;
    public int status;
    public LessonItem[] lessons;
    public int type;

    public LessonSection() {
        clear();
    }

    public LessonSection clear() {
        this.header = null;
        this.name = "";
        this.type = 0;
        this.status = 0;
        // The shared empty array from LessonItem keeps lessons non-null after clear, though the
        // write and size paths also accept null.
        this.lessons = LessonItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.name);
        }
        if (this.type != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.type);
        }
        if (this.status != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.status);
        }
        // Null elements are skipped, so an array of {a, null, b} writes two entries and reads back
        // as a two-element array.
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                LessonItem lessonItem = this.lessons[i];
                if (lessonItem != null) {
                    codedOutputByteBufferNano.writeMessage(5, lessonItem);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }
        if (this.status != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }
        if (this.lessons == null || this.lessons.length <= 0) {
            return computeSerializedSize;
        }
        for (int i = 0; i < this.lessons.length; i++) {
            LessonItem lessonItem = this.lessons[i];
            if (lessonItem != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, lessonItem);
            }
        }
        return computeSerializedSize;
    }

    @Override
    public LessonSection mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 24) {
                this.type = input.readInt32();
            } else if (tag == 32) {
                this.status = input.readInt32();
            } else if (tag != 42) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // The tag variable is reused to hold how many consecutive field-5 entries begin
                // here, counting the one whose tag was just read. The input position is left at
                // that first entry's body.
                tag = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                int length = this.lessons == null ? 0 : this.lessons.length;
                // Example: with 2 lessons already held and 3 consecutive entries ahead, the new
                // array has 5 slots. Slots 0 and 1 are copied, slots 2 and 3 are read in the loop,
                // and slot 4 is read last.
                LessonItem[] lessonItems = new LessonItem[(tag + length)];
                if (length != 0) {
                    System.arraycopy(this.lessons, 0, lessonItems, 0, length);
                }
                while (length < lessonItems.length - 1) {
                    lessonItems[length] = new LessonItem();
                    input.readMessage(lessonItems[length]);
                    // skip the tag of the next element
                    input.readTag();
                    length++;
                }
                // The last element is read outside the loop so that the tag after the run, which
                // belongs to a different field, is left for the outer loop's readTag.
                lessonItems[length] = new LessonItem();
                input.readMessage(lessonItems[length]);
                this.lessons = lessonItems;
            }
        }
    }
}
