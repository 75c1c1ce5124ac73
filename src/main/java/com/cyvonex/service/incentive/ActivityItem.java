package com.cyvonex.service.incentive;

import com.cyvonex.service.incentive.TaskTarget;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A token task in progress: its id, type, tag, title, dates and times, steps and progress, status and deadline, button, link and help texts.
 */
public final class ActivityItem extends MessageNano {

    private static volatile ActivityItem[] _emptyArray;

    public static ActivityItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActivityItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public long id;
    public String type;
    public String tag;
    public String title;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public TaskTarget[] targets;
    public int currentProgress;
    public String status;
    public String deadline;
    public String buttonText;
    public String linkUrl;
    public String helpText;

    public ActivityItem() {
        clear();
    }

    public ActivityItem clear() {
        id = 0L;
        type = "";
        tag = "";
        title = "";
        startDate = "";
        endDate = "";
        startTime = "";
        endTime = "";
        targets = TaskTarget.emptyArray();
        currentProgress = 0;
        status = "";
        deadline = "";
        buttonText = "";
        linkUrl = "";
        helpText = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt64(1, this.id);
        }
        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }
        if (!this.tag.equals("")) {
            output.writeString(3, this.tag);
        }
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (!this.startDate.equals("")) {
            output.writeString(5, this.startDate);
        }
        if (!this.endDate.equals("")) {
            output.writeString(6, this.endDate);
        }
        if (!this.startTime.equals("")) {
            output.writeString(7, this.startTime);
        }
        if (!this.endTime.equals("")) {
            output.writeString(8, this.endTime);
        }
        if (this.targets != null) {
            for (TaskTarget element : this.targets) {
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (this.currentProgress != 0) {
            output.writeInt32(10, this.currentProgress);
        }
        if (!this.status.equals("")) {
            output.writeString(11, this.status);
        }
        if (!this.deadline.equals("")) {
            output.writeString(12, this.deadline);
        }
        if (!this.buttonText.equals("")) {
            output.writeString(13, this.buttonText);
        }
        if (!this.linkUrl.equals("")) {
            output.writeString(14, this.linkUrl);
        }
        if (!this.helpText.equals("")) {
            output.writeString(15, this.helpText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (!this.startDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.startDate);
        }
        if (!this.endDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.endDate);
        }
        if (!this.startTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.startTime);
        }
        if (!this.endTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.endTime);
        }
        if (this.targets != null) {
            for (TaskTarget element : this.targets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (this.currentProgress != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.currentProgress);
        }
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.status);
        }
        if (!this.deadline.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.deadline);
        }
        if (!this.buttonText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.buttonText);
        }
        if (!this.linkUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.linkUrl);
        }
        if (!this.helpText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.helpText);
        }
        return size;
    }

    @Override
    public ActivityItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt64();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                case 26:
                    this.tag = input.readString();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                case 42:
                    this.startDate = input.readString();
                    break;
                case 50:
                    this.endDate = input.readString();
                    break;
                case 58:
                    this.startTime = input.readString();
                    break;
                case 66:
                    this.endTime = input.readString();
                    break;
                case 74: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.targets == null ? 0 : this.targets.length;
                    TaskTarget[] newArray = new TaskTarget[i + length];
                    if (i != 0) {
                        System.arraycopy(this.targets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TaskTarget();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TaskTarget();
                    input.readMessage(newArray[i]);
                    this.targets = newArray;
                    break;
                }
                case 80:
                    this.currentProgress = input.readInt32();
                    break;
                case 90:
                    this.status = input.readString();
                    break;
                case 98:
                    this.deadline = input.readString();
                    break;
                case 106:
                    this.buttonText = input.readString();
                    break;
                case 114:
                    this.linkUrl = input.readString();
                    break;
                case 122:
                    this.helpText = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
