/*
 * Holds a title, a nested Meta header, a nested EmptyRequest body and a summary as fields 1 to 4
 * of a nano protobuf message. Strings are omitted when empty and nested messages when null, with
 * writeTo and computeSerializedSize applying the same checks. readFrom creates nested instances
 * the first time they appear and merges later occurrences into them.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportRequest extends MessageNano {
    public String title;
    public Meta header;
    public EmptyRequest body;
    public String summary;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public ReportRequest() {
        clear();
    }

    public ReportRequest clear() {
        this.title = "";
        this.header = null;
        this.body = null;
        this.summary = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.header != null) {
            output.writeMessage(2, this.header);
        }
        if (this.body != null) {
            // A body that is set is written even if its own encoding is empty, as a tag followed
            // by a zero length.
            output.writeMessage(3, this.body);
        }
        if (!this.summary.equals("")) {
            output.writeString(4, this.summary);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Nested sizes come from computeMessageSize, which covers each nested message's tag and
        // length prefix.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
        }
        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.body);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
        }
        return size;
    }

    public ReportRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Placed before the field cases, yet reached only for tags that no case names;
                // those fields are skipped and dropped.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    // header and body start null after clear, so the first occurrence allocates
                    // the instance that readMessage fills.
                    if (this.header == null) {
                        this.header = new Meta();
                    }
                    input.readMessage(this.header);
                    break;
                case 26:
                    if (this.body == null) {
                        this.body = new EmptyRequest();
                    }
                    // readMessage reads the length prefix and limits reading to that many bytes
                    // while the nested message parses.
                    input.readMessage(this.body);
                    break;
                case 34:
                    this.summary = input.readString();
                    break;
            }
        }
    }
}
