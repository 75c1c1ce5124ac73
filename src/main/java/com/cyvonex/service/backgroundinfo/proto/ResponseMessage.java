/*
 * Response as a protobuf nano message with the same layout as the request: an id, a nested
 * QuizRecordList header, a text, a boolean flag and a nested ItemInfo under fields 1 to 5. Nested
 * fields are null until set or read, and null ones are not written. readFrom merges input into the
 * existing object and creates nested messages on first use.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ResponseMessage extends MessageNano {
    public boolean enabled;
    /**
     * Field 2; holds a nested QuizRecordList message, written only when non-null.
     */
    public QuizRecordList header;
    public ItemInfo extra;

    public String id;
    public String text;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public ResponseMessage() {
        clear();
    }

    public ResponseMessage clear() {
        this.id = "";
        // Clearing drops both nested instances, so the next readFrom creates fresh ones.
        this.header = null;
        this.text = "";
        this.enabled = false;
        this.extra = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (this.header != null) {
            // The nested message is written length-delimited, and its own writeTo supplies the
            // inner bytes.
            output.writeMessage(2, this.header);
        }
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        if (this.enabled) {
            output.writeBool(4, this.enabled);
        }
        if (this.extra != null) {
            output.writeMessage(5, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        // The nested message's size is included so the length prefix matches the bytes writeTo
        // emits.
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
        }
        if (this.extra != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(5, this.extra);
        }
        return size;
    }

    public ResponseMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5 length-delimited; 32 is field 4 as a
            // varint.
            if (tag == 10) {
                this.id = input.readString();
            } else if (tag == 18) {
                // Reuses an existing header, so several field-2 records merge into one instance.
                if (this.header == null) {
                    this.header = new QuizRecordList();
                }
                input.readMessage(this.header);
            } else if (tag == 26) {
                this.text = input.readString();
            } else if (tag == 32) {
                this.enabled = input.readBool();
            } else if (tag == 42) {
                if (this.extra == null) {
                    this.extra = new ItemInfo();
                }
                input.readMessage(this.extra);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
