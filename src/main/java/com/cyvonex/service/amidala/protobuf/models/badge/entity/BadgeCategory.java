package com.cyvonex.service.amidala.protobuf.models.badge.entity;

import com.cyvonex.service.amidala.protobuf.models.badge.entity.Badge;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A named group of badges.
 */
public final class BadgeCategory extends MessageNano {

    private static volatile BadgeCategory[] _emptyArray;

    public static BadgeCategory[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BadgeCategory[0];
                }
            }
        }
        return _emptyArray;
    }

    public String name;
    public Badge[] badges;

    public BadgeCategory() {
        clear();
    }

    public BadgeCategory clear() {
        name = "";
        badges = Badge.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.badges != null) {
            for (Badge element : this.badges) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.badges != null) {
            for (Badge element : this.badges) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public BadgeCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.badges == null ? 0 : this.badges.length;
                    Badge[] newArray = new Badge[i + length];
                    if (i != 0) {
                        System.arraycopy(this.badges, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Badge();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Badge();
                    input.readMessage(newArray[i]);
                    this.badges = newArray;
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
