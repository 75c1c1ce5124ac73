/*
 * Holds a message of six fields numbered 1 to 6: two single nested messages, one repeated nested
 * message and three strings. clear() sets null messages, an empty array, empty strings and a stale
 * size cache. writeTo and computeSerializedSize emit only non-default fields in number order, and
 * they must agree so that length prefixes come out right. readFrom merges input into the current
 * state, appending to items and reading into nested messages already held.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.LevelInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.ProgressItem;

import java.io.IOException;

public final class TeacherLesson extends
        com.google.protobuf.nano.MessageNano {

    public LevelInfo header;
    /**
     * Field 2, repeated; null elements are skipped on output.
     */
    public ProgressItem[] items;

    public String code;
    /**
     * Handled like the other nested messages: written with writeMessage and read with readMessage
     * into an instance created on first sight.
     */
    public ItemInfo attachment;

    public String note;
    public String remark;

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Empty constructor.
     */
    public TeacherLesson() {
        this.clear();
    }

    /**
     * Clear all fields so that they return to the default values.
     * @return this
     */
    public TeacherLesson clear() {
        // Null for a nested message means absent: writeTo skips it, and readFrom creates it when
        // its tag first appears.
        header = null;
        items = ProgressItem.getEmptyArray();
        code = "";
        attachment = null;
        note = "";
        remark = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending number order, each only when set; each non-null element of items
     * becomes its own field 2 record.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ProgressItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (!this.code.equals("")) {
            output.writeString(3, this.code);
        }
        if (this.attachment != null) {
            output.writeMessage(4, this.attachment);
        }
        if (!this.note.equals("")) {
            output.writeString(5, this.note);
        }
        if (!this.remark.equals("")) {
            output.writeString(6, this.remark);
        }
        super.writeTo(output);
    }

    /**
     * Sums tag, length prefix and payload for each field writeTo would emit; a header whose own
     * size is 3 adds 1 + 1 + 3 = 5.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ProgressItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
        }
        if (this.attachment != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.attachment);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.note);
        }
        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.remark);
        }
        return size;
    }

    /**
     * Reads tags until 0; here the default branch comes last, which changes nothing, since a
     * switch matches by value.
     */
    public TeacherLesson readFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.header == null) {
                        this.header = new LevelInfo();
                    }
                    input.readMessage(this.header);
                    break;
                case 18:
                    // Sizes the array for the run of consecutive tag 18 records ahead, counted and
                    // then rewound by the runtime, and appends after any items already held; with
                    // 0 held and a run of 2, the array has 2 slots.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.items == null ? 0 : this.items.length;
                    ProgressItem[] newArray = new ProgressItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by input.readTag(). The last is read alone
                    // so that the outer loop makes that call next.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ProgressItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ProgressItem();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                case 26:
                     this.code  = input.readString();
                    break;
                case 34:
                    if (this.attachment == null) {
                        this.attachment = new ItemInfo();
                    }
                    input.readMessage(this.attachment);
                    break;
                case 42:
                     this.note  = input.readString();
                    break;
                case 50:
                     this.remark  = input.readString();
                    break;
                // Any other tag, including a known field number with an unexpected wire type, is
                // skipped; a false result ends the read.
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
