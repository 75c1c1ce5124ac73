/*
 * Serializes a schedule template in protobuf nano form and parses it back. writeTo emits fields in
 * number order, and computeSerializedSize applies the same null and empty-string tests so the
 * cached size matches the output. mergeFrom reads tags until the input ends, merging nested
 * messages and overwriting strings. The constructor runs clear to set the defaults.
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
 * Wire message with an ItemInfo at field 1, name and description strings at fields 2 and 3, and a
 * EmptyRequest style at field 4. Empty strings and null messages are not written.
 */
public final class ScheduleTemplate extends MessageNano {
    public ItemInfo info;
    /**
     * name and description must not be null, because both are compared with equals before writing.
     */
    public String name;
    public String description;
    public EmptyRequest style;

    public ScheduleTemplate() {
        clear();
    }

    public ScheduleTemplate clear() {
        this.info = null;
        this.name = "";
        this.description = "";
        this.style = null;
        // -1 invalidates any size cached earlier.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.info != null) {
            codedOutputByteBufferNano.writeMessage(1, this.info);
        }
        if (!this.name.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.name);
        }
        if (!this.description.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.description);
        }
        if (this.style != null) {
            codedOutputByteBufferNano.writeMessage(4, this.style);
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
        // An unset style adds nothing. A set style is counted even when its own content is zero
        // bytes, and then it costs 2 bytes: tag 34 and a zero length.
        return this.style != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(4, this.style) : computeSerializedSize;
    }

    @Override
    public ScheduleTemplate mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Zero from readTag means the input is used up.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.info == null) {
                    this.info = new ItemInfo();
                }
                input.readMessage(this.info);
            } else if (tag == 18) {
                // A repeated name or description overwrites the earlier value, so the last one
                // wins.
                this.name = input.readString();
            } else if (tag == 26) {
                this.description = input.readString();
            } else if (tag == 34) {
                if (this.style == null) {
                    this.style = new EmptyRequest();
                }
                input.readMessage(this.style);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
