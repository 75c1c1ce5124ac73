/*
 * Serializes a settings payload as a protobuf nano message: an optional ItemInfo header in field
 * 1, a name string in field 2 and a repeated SettingsOption list in field 3. writeTo and
 * computeSerializedSize both skip a null header, an empty name, and null or empty option entries,
 * so the size always matches the bytes written. mergeFrom reads tags until the input ends,
 * overwrites the name, merges into the header and appends options.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.settings.nano.SettingsOption;

import java.io.IOException;

public final class SettingsMessage extends MessageNano {
    public ItemInfo header;
    public String name;
    public SettingsOption[] options;

    public SettingsMessage() {
        clear();
    }

    public SettingsMessage clear() {
        header = null;
        // The empty string is the name's default. It is never written, so an empty name and an
        // absent name read back the same.
        name = "";
        options = SettingsOption.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            output.writeMessage(1, itemInfo);
        }
        // Calling equals on name means a null name would throw here. clear and mergeFrom only ever
        // set it to a string.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        SettingsOption[] settingsOptionArr = this.options;
        // Each non-null option becomes its own field-3 record; null slots are dropped without
        // writing anything.
        if (settingsOptionArr != null && settingsOptionArr.length > 0) {
            int i = 0;
            while (true) {
                SettingsOption[] settingsOptionArr2 = this.options;
                if (i >= settingsOptionArr2.length) {
                    break;
                }
                SettingsOption settingsOption = settingsOptionArr2[i];
                if (settingsOption != null) {
                    output.writeMessage(3, settingsOption);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so that the part written by super.writeTo is counted.
        int size = super.computeSerializedSize();
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, itemInfo);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        SettingsOption[] settingsOptionArr = this.options;
        // With no options there is nothing more to add, so the header and name total is the
        // result.
        if (settingsOptionArr == null || settingsOptionArr.length <= 0) {
            return size;
        }
        int i = 0;
        while (true) {
            SettingsOption[] settingsOptionArr2 = this.options;
            if (i >= settingsOptionArr2.length) {
                return size;
            }
            SettingsOption settingsOption = settingsOptionArr2[i];
            if (settingsOption != null) {
                // Each option adds a tag byte, a varint length and its own encoded size.
                size += CodedOutputByteBufferNano.computeMessageSize(3, settingsOption);
            }
            i++;
        }
    }

    @Override
    public SettingsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; tag 26 is the
            // repeated field 3.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag == 26) {
                        // The array grows by b2 slots past its current length and keeps the
                        // existing entries, so repeated runs of field 3 append. The last element
                        // is read after the loop, without the trailing input.readTag() call.
                        int b2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        SettingsOption[] settingsOptionArr = this.options;
                        int i = settingsOptionArr == null ? 0 : settingsOptionArr.length;
                        SettingsOption[] settingsOptionArr2 = new SettingsOption[(b2 + i)];
                        if (i != 0) {
                            System.arraycopy(this.options, 0, settingsOptionArr2, 0, i);
                        }
                        while (i < settingsOptionArr2.length - 1) {
                            settingsOptionArr2[i] = new SettingsOption();
                            input.readMessage(settingsOptionArr2[i]);
                            input.readTag();
                            i++;
                        }
                        // For example, with 1 existing option and a run of 2 new records, the
                        // array becomes 3. Slot 1 is read in the loop and slot 2 here.
                        settingsOptionArr2[i] = new SettingsOption();
                        input.readMessage(settingsOptionArr2[i]);
                        this.options = settingsOptionArr2;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // A later field-2 record overwrites the earlier name rather than joining it.
                    this.name = input.readString();
                }
            } else {
                // The header is created only once, so several field-1 records merge into the same
                // ItemInfo.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            }
        }
    }
}
