/*
 * TextPayload holds two optional nested messages, an ItemInfo header and an ActivityDetail, plus a
 * title and a description string, as nano protobuf fields 1 to 4. writeTo and
 * computeSerializedSize test the same conditions field by field, so the computed size matches the
 * output. mergeFrom merges nested messages into existing instances and overwrites strings, and it
 * leaves any field absent from the input as it was.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class TextPayload extends MessageNano {
    public ItemInfo header;
    public ActivityDetail detail;
    public String title;
    public String description;

    public TextPayload() {
        this.clear();
    }

    /**
     * Nested messages reset to null, meaning absent, while strings reset to empty because writeTo
     * calls equals on them.
     */
    public TextPayload clear() {
        this.header = null;
        this.detail = null;
        this.title = "";
        this.description = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // A non-null detail is written even when all of its own fields are defaults, costing two
        // bytes: tag 18 and a length of 0.
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        return size;
    }

    @Override
    public TextPayload mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // Reusing an existing detail means a second field-2 record merges into the
                    // first instead of replacing it.
                    if (this.detail == null) {
                        this.detail = new ActivityDetail();
                    }
                    input.readMessage(this.detail);
                    continue;
                }
                case 26: {
                    // Tags 26 and 34 are fields 3 and 4 as length-delimited strings; the last
                    // occurrence of each wins.
                    this.title = input.readString();
                    continue;
                }
                case 34: {
                    this.description = input.readString();
                    continue;
                }
                default: {
                    // Unknown or mismatched tags are skipped, and parsing stops at an end-group
                    // tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
