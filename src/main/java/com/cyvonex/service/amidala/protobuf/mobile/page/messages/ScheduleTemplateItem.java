/*
 * Serializes a schedule template item in protobuf nano form: an ItemInfo, name and description
 * strings, and a detail message at fields 1 to 4. writeTo skips null messages and empty strings,
 * and computeSerializedSize adds up exactly the records writeTo emits, so the cached size stays
 * right. mergeFrom reads tags until the input ends, merging nested messages and replacing strings.
 * clear sets the defaults and is called by the constructor.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import java.io.IOException;

/**
 * Same layout as ScheduleTemplate, except that field 4 is a EmptyRequest detail instead of a
 * style.
 */
public final class ScheduleTemplateItem extends MessageNano {
    public ItemInfo info;
    /**
     * Must not be null, and the same holds for description, because both are tested with equals
     * before writing.
     */
    public String name;
    public String description;
    public EmptyRequest detail;

    public ScheduleTemplateItem() {
        clear();
    }

    public ScheduleTemplateItem clear() {
        this.info = null;
        this.name = "";
        this.description = "";
        this.detail = null;
        // Drops any size cached from earlier contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.info != null) {
            codedOutputByteBufferNano.writeMessage(1, this.info);
        }
        // An empty name is not written, so it decodes as empty, the same as a name that was never
        // set.
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.name);
        }
        if (!this.description.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.description);
        }
        if (this.detail != null) {
            codedOutputByteBufferNano.writeMessage(4, this.detail);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.description.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        // A set detail is counted even when its own body is zero bytes, and then it adds 2 bytes:
        // the tag and a zero length.
        return this.detail != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(4, this.detail) : computeSerializedSize;
    }

    @Override
    public ScheduleTemplateItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // End of input ends the parse.
            if (tag == 0) {
                return this;
            }
            // Field 1 merges into an existing ItemInfo, so fields that are not in the new bytes
            // keep their values.
            if (tag == 10) {
                if (this.info == null) {
                    this.info = new ItemInfo();
                }
                input.readMessage(this.info);
            } else if (tag == 18) {
                // For name and description, the last occurrence wins.
                this.name = input.readString();
            } else if (tag == 26) {
                this.description = input.readString();
            } else if (tag == 34) {
                // A repeated detail field merges into the EmptyRequest already held.
                if (this.detail == null) {
                    this.detail = new EmptyRequest();
                }
                input.readMessage(this.detail);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
