package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;

import java.io.IOException;

/**
 * Message of six scalar fields and repeated lessons (field 7). String fields must be non-null,
 * since writeTo calls equals on them.
 */
public final class TeacherSummary extends MessageNano {

    public String title;
    public String description;
    public String subject;
    public int status;
    public String grade;
    public String notes;
    public Attributes[] lessons;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public TeacherSummary() {
        clear();
    }

    /**
     * Resets every field to its unset value. lessons becomes a shared empty array, not null.
     * cachedSize -1 marks the stored size as stale.
     */
    public TeacherSummary clear() {
        title = "";
        description = "";
        subject = "";
        status = 0;
        grade = "";
        notes = "";
        lessons = Attributes.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (!this.subject.equals("")) {
            output.writeString(3, this.subject);
        }
        // Status 0 is the unset value and is never written, so a status of 0 reads back the same
        // as an absent one.
        if (this.status != 0) {
            output.a(4, this.status);
        }
        if (!this.grade.equals("")) {
            output.writeString(5, this.grade);
        }
        if (!this.notes.equals("")) {
            output.writeString(6, this.notes);
        }
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                Attributes element = this.lessons[i];
                if (element != null) {
                    output.b(7, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (!this.subject.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subject);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.g(4, this.status);
        }
        if (!this.grade.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.grade);
        }
        if (!this.notes.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.notes);
        }
        // Must skip null lessons exactly as writeTo does, or the size and the written bytes
        // disagree.
        if (this.lessons != null && this.lessons.length > 0) {
            for (int i = 0; i < this.lessons.length; i++) {
                Attributes element = this.lessons[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.d(7, element);
                }
            }
        }
        return size;
    }

    public TeacherSummary mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.description = input.readString();
                    break;
                case 26:
                    this.subject = input.readString();
                    break;
                // Tag 32 is field 4 with varint type: (4 << 3) | 0. Only 0 and 1 are stored. Any
                // other value is read and dropped, and status keeps its previous value.
                case 32: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                            this.status = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 42:
                    this.grade = input.readString();
                    break;
                case 50:
                    this.notes = input.readString();
                    break;
                // Tag 58 is (7 << 3) | 2. The run of entries is appended after existing lessons.
                // The final element is read after the loop, so the call between elements is not
                // made past it.
                case 58: {
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.lessons == null ? 0 : this.lessons.length;
                    Attributes[] newArray = new Attributes[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.lessons, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Attributes();
                        input.readMessage(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new Attributes();
                    input.readMessage(newArray[i]);
                    this.lessons = newArray;
                    break;
                }
            }
        }
    }
}
