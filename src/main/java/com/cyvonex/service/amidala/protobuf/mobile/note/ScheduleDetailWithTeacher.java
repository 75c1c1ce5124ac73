/*
 * Encodes and decodes a schedule detail that carries one TemplateSection at field 2, alongside an
 * ItemInfo at field 1 and a note at field 3. writeTo and computeSerializedSize skip null messages
 * and an empty note under matching tests. mergeFrom loops over tags until the input ends or an
 * end-group tag is met.
 */
package com.cyvonex.service.amidala.protobuf.mobile.note;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;

import java.io.IOException;

/**
 * Same layout as ScheduleDetail, except that field 2 holds a single TemplateSection message instead of a
 * repeated KeyValue list.
 */
public final class ScheduleDetailWithTeacher extends MessageNano {
    public ItemInfo info;
    public TemplateSection teacher;
    /**
     * Must not be null, since writeTo and computeSerializedSize call equals on it. An empty note
     * means unset.
     */
    public String note;

    public ScheduleDetailWithTeacher() {
        clear();
    }

    public ScheduleDetailWithTeacher clear() {
        this.info = null;
        this.teacher = null;
        this.note = "";
        // Forces the next size query to recompute instead of using an old cached size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.info != null) {
            codedOutputByteBufferNano.writeMessage(1, this.info);
        }
        if (this.teacher != null) {
            codedOutputByteBufferNano.writeMessage(2, this.teacher);
        }
        if (!this.note.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.note);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }
        if (this.teacher != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.teacher);
        }
        // Uses the same three tests as writeTo, so the cached size equals the bytes written.
        return !this.note.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.note) : computeSerializedSize;
    }

    @Override
    public ScheduleDetailWithTeacher mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Repeated occurrences of fields 1 and 2 merge into the messages already held, while
            // the note keeps the last value read.
            if (tag == 10) {
                if (this.info == null) {
                    this.info = new ItemInfo();
                }
                input.readMessage(this.info);
            } else if (tag == 18) {
                if (this.teacher == null) {
                    this.teacher = new TemplateSection();
                }
                input.readMessage(this.teacher);
            } else if (tag == 26) {
                this.note = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
