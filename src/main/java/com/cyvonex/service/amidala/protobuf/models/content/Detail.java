/*
 * Holds three strings as a protobuf nano message and converts it to and from the wire format.
 * Title is field 1, note is field 2 and content is field 3, so the field numbers do not follow
 * declaration order. writeTo and computeSerializedSize must skip exactly the same empty fields,
 * because the computed size is used ahead of writing, and mergeFrom reverses writeTo.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Detail extends MessageNano {
    public String title;
    public String content;
    public String note;

    public Detail() {
        clear();
    }

    public Detail clear() {
        this.title = "";
        this.note = "";
        this.content = "";
        // -1 marks the cached size as stale, so the next size request recomputes it after the
        // reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.note.equals("")) {
            output.writeString(2, this.note);
        }
        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.note);
        }
        // This early return matches writeTo skipping an empty content.
        if (this.content.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.content);
    }

    @Override
    public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the input, which ends the message.
            if (tag == 0) {
                return this;
            }
            // Each tag packs field number and wire type as field * 8 + type, where type 2 is
            // length-delimited, so 10, 18 and 26 are string fields 1, 2 and 3.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.note = input.readString();
            } else if (tag == 26) {
                this.content = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
