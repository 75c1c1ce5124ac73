package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ActionButton;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ItemDetail;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.SlotInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One lesson item of an option group or of the time-slot grid: what it shows, its slot and its button.
 */
public final class LessonItem extends MessageNano {

    private static volatile LessonItem[] _emptyArray;

    public static LessonItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LessonItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemDetail detail;
    public SlotInfo slot;
    public ActionButton button;

    public LessonItem() {
        clear();
    }

    public LessonItem clear() {
        detail = null;
        slot = null;
        button = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        if (this.slot != null) {
            output.writeMessage(2, this.slot);
        }
        if (this.button != null) {
            output.writeMessage(3, this.button);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }
        if (this.slot != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.slot);
        }
        if (this.button != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.button);
        }
        return size;
    }

    @Override
    public LessonItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.detail == null) {
                        this.detail = new ItemDetail();
                    }
                    input.readMessage(this.detail);
                    break;
                case 18:
                    if (this.slot == null) {
                        this.slot = new SlotInfo();
                    }
                    input.readMessage(this.slot);
                    break;
                case 26:
                    if (this.button == null) {
                        this.button = new ActionButton();
                    }
                    input.readMessage(this.button);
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
