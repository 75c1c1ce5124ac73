package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.settings.nano.SettingsOption;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Answer of NotificationService/GetTeacherSwitchList: the status, the FAQ link and the teacher's push switches.
 */
public final class TeacherSwitchList extends MessageNano {

    public ItemInfo header;
    public String faqUrl;
    public SettingsOption[] switchOptions;

    public TeacherSwitchList() {
        clear();
    }

    public TeacherSwitchList clear() {
        header = null;
        faqUrl = "";
        switchOptions = SettingsOption.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (!this.faqUrl.equals("")) {
            output.writeString(2, this.faqUrl);
        }
        if (this.switchOptions != null) {
            for (SettingsOption element : this.switchOptions) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.faqUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.faqUrl);
        }
        if (this.switchOptions != null) {
            for (SettingsOption element : this.switchOptions) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public TeacherSwitchList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    break;
                case 18:
                    this.faqUrl = input.readString();
                    break;
                case 26: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.switchOptions == null ? 0 : this.switchOptions.length;
                    SettingsOption[] newArray = new SettingsOption[i + length];
                    if (i != 0) {
                        System.arraycopy(this.switchOptions, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SettingsOption();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SettingsOption();
                    input.readMessage(newArray[i]);
                    this.switchOptions = newArray;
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
}
