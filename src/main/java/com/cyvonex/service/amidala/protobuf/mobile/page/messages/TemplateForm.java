package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Answer of ScheduleService/GetScheduleBooking: the status, the day it is for (date, label), the week's rows, the day's class sections and the waiting courses.
 */
public final class TemplateForm extends MessageNano {

    public ItemInfo status;
    public String date;
    public String label;
    public Row[] rows;
    public TemplateSection[] sections;
    public String waitingCourseTitle;
    public String[] waitingCourseSchedules;

    public TemplateForm() {
        clear();
    }

    public TemplateForm clear() {
        status = null;
        date = "";
        label = "";
        rows = Row.emptyArray();
        sections = TemplateSection.emptyArray();
        waitingCourseTitle = "";
        waitingCourseSchedules = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != null) {
            output.writeMessage(1, this.status);
        }
        if (!this.date.equals("")) {
            output.writeString(2, this.date);
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (this.rows != null) {
            for (Row element : this.rows) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.sections != null) {
            for (TemplateSection element : this.sections) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (!this.waitingCourseTitle.equals("")) {
            output.writeString(6, this.waitingCourseTitle);
        }
        if (this.waitingCourseSchedules != null) {
            for (String element : this.waitingCourseSchedules) {
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.status);
        }
        if (!this.date.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.date);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.rows != null) {
            for (Row element : this.rows) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.sections != null) {
            for (TemplateSection element : this.sections) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (!this.waitingCourseTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.waitingCourseTitle);
        }
        if (this.waitingCourseSchedules != null) {
            for (String element : this.waitingCourseSchedules) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, element);
                }
            }
        }
        return size;
    }

    @Override
    public TemplateForm mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.status == null) {
                        this.status = new ItemInfo();
                    }
                    input.readMessage(this.status);
                    break;
                case 18:
                    this.date = input.readString();
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.rows == null ? 0 : this.rows.length;
                    Row[] newArray = new Row[i + length];
                    if (i != 0) {
                        System.arraycopy(this.rows, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Row();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Row();
                    input.readMessage(newArray[i]);
                    this.rows = newArray;
                    break;
                }
                case 42: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.sections == null ? 0 : this.sections.length;
                    TemplateSection[] newArray = new TemplateSection[i + length];
                    if (i != 0) {
                        System.arraycopy(this.sections, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateSection();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateSection();
                    input.readMessage(newArray[i]);
                    this.sections = newArray;
                    break;
                }
                case 50:
                    this.waitingCourseTitle = input.readString();
                    break;
                case 58: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.waitingCourseSchedules == null ? 0 : this.waitingCourseSchedules.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.waitingCourseSchedules, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.waitingCourseSchedules = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TemplateForm parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TemplateForm(), data);
    }
}
