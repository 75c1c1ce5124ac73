package com.cyvonex.service.amidala.protobuf.models.badge.entity;

import com.cyvonex.service.amidala.protobuf.models.badge.entity.BadgeRequirement;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A badge of the teacher: id, name, whether it is earned (status), its icons and image, texts, validity period, conditions and what is shared about it.
 */
public final class Badge extends MessageNano {

    private static volatile Badge[] _emptyArray;

    public static Badge[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Badge[0];
                }
            }
        }
        return _emptyArray;
    }

    public int id;
    public String name;
    public int status;
    public String icon;
    public String iconUrl;
    public String smallIcon;
    public String largeIcon;
    public String imageUrl;
    public String badgeText;
    public String conditionText;
    public String period;
    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public BadgeRequirement[] conditions;

    public Badge() {
        clear();
    }

    public Badge clear() {
        id = 0;
        name = "";
        status = 0;
        icon = "";
        iconUrl = "";
        smallIcon = "";
        largeIcon = "";
        imageUrl = "";
        badgeText = "";
        conditionText = "";
        period = "";
        shareUrl = "";
        shareTitle = "";
        shareContent = "";
        conditions = BadgeRequirement.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt32(1, this.id);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.status != 0) {
            output.writeInt32(3, this.status);
        }
        if (!this.icon.equals("")) {
            output.writeString(4, this.icon);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(5, this.iconUrl);
        }
        if (!this.smallIcon.equals("")) {
            output.writeString(6, this.smallIcon);
        }
        if (!this.largeIcon.equals("")) {
            output.writeString(7, this.largeIcon);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(8, this.imageUrl);
        }
        if (!this.badgeText.equals("")) {
            output.writeString(9, this.badgeText);
        }
        if (!this.conditionText.equals("")) {
            output.writeString(10, this.conditionText);
        }
        if (!this.period.equals("")) {
            output.writeString(11, this.period);
        }
        if (!this.shareUrl.equals("")) {
            output.writeString(12, this.shareUrl);
        }
        if (!this.shareTitle.equals("")) {
            output.writeString(13, this.shareTitle);
        }
        if (!this.shareContent.equals("")) {
            output.writeString(14, this.shareContent);
        }
        if (this.conditions != null) {
            for (BadgeRequirement element : this.conditions) {
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
        }
        if (!this.iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.iconUrl);
        }
        if (!this.smallIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.smallIcon);
        }
        if (!this.largeIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.largeIcon);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.imageUrl);
        }
        if (!this.badgeText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.badgeText);
        }
        if (!this.conditionText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.conditionText);
        }
        if (!this.period.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.period);
        }
        if (!this.shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.shareUrl);
        }
        if (!this.shareTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.shareTitle);
        }
        if (!this.shareContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.shareContent);
        }
        if (this.conditions != null) {
            for (BadgeRequirement element : this.conditions) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }
        return size;
    }

    @Override
    public Badge mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt32();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.status = input.readInt32();
                    break;
                case 34:
                    this.icon = input.readString();
                    break;
                case 42:
                    this.iconUrl = input.readString();
                    break;
                case 50:
                    this.smallIcon = input.readString();
                    break;
                case 58:
                    this.largeIcon = input.readString();
                    break;
                case 66:
                    this.imageUrl = input.readString();
                    break;
                case 74:
                    this.badgeText = input.readString();
                    break;
                case 82:
                    this.conditionText = input.readString();
                    break;
                case 90:
                    this.period = input.readString();
                    break;
                case 98:
                    this.shareUrl = input.readString();
                    break;
                case 106:
                    this.shareTitle = input.readString();
                    break;
                case 114:
                    this.shareContent = input.readString();
                    break;
                case 122: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int i = this.conditions == null ? 0 : this.conditions.length;
                    BadgeRequirement[] newArray = new BadgeRequirement[i + length];
                    if (i != 0) {
                        System.arraycopy(this.conditions, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BadgeRequirement();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BadgeRequirement();
                    input.readMessage(newArray[i]);
                    this.conditions = newArray;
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
