/*
 * A leaf message with three strings (label, value and hint at fields 1, 3 and 4) and an int32
 * level at field 2, encoded in protobuf nano form. writeTo and computeSerializedSize both leave
 * out empty strings and a zero level. emptyArray hands out one shared zero-length array, which
 * ScheduleTemplateEntries uses as its default list.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScheduleTemplateEntry extends MessageNano {
    /**
     * volatile, so the unlocked read in emptyArray sees a fully published array.
     */
    private static volatile ScheduleTemplateEntry[] emptyArrayCache;
    public String label;
    public int level;
    public String value;
    public String hint;

    public ScheduleTemplateEntry() {
        clear();
    }

    /**
     * Builds one zero-length array lazily, taking the library-wide lazy-init lock only while the
     * cache is still null. Later calls return the same instance without locking. Sharing it is
     * harmless because a zero-length array has no slots to change.
     */
    public static ScheduleTemplateEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ScheduleTemplateEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ScheduleTemplateEntry clear() {
        // The string fields must stay non-null, because writeTo and computeSerializedSize call
        // equals on each one.
        this.label = "";
        this.level = 0;
        this.value = "";
        this.hint = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.label.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.label);
        }
        if (this.level != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.level);
        }
        if (!this.value.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.value);
        }
        if (!this.hint.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.hint);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.label.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.level != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (!this.value.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.value);
        }
        // Example: label "ab", level 3 and the other strings empty give (1 + 1 + 2) + (1 + 1) = 6
        // bytes.
        return !this.hint.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.hint) : computeSerializedSize;
    }

    @Override
    public ScheduleTemplateEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.label = input.readString();
            } else if (tag == 16) {
                this.level = input.readInt32();
            } else if (tag == 26) {
                this.value = input.readString();
            } else if (tag == 34) {
                this.hint = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
