package com.cyvonex.service.amidala.protobuf.models.badge.entity;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One condition of a badge: its rule and the text that explains it.
 */
public final class BadgeRequirement extends MessageNano {

    private static volatile BadgeRequirement[] _emptyArray;

    public static BadgeRequirement[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BadgeRequirement[0];
                }
            }
        }
        return _emptyArray;
    }

    public String conditionRule;
    public String conditionText;

    public BadgeRequirement() {
        clear();
    }

    public BadgeRequirement clear() {
        conditionRule = "";
        conditionText = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.conditionRule.equals("")) {
            output.writeString(1, this.conditionRule);
        }
        if (!this.conditionText.equals("")) {
            output.writeString(2, this.conditionText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.conditionRule.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.conditionRule);
        }
        if (!this.conditionText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.conditionText);
        }
        return size;
    }

    @Override
    public BadgeRequirement mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.conditionRule = input.readString();
                    break;
                case 18:
                    this.conditionText = input.readString();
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
