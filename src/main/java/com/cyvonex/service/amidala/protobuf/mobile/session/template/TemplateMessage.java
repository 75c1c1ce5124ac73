/*
 * Wraps an optional ItemInfo header (field 1) and an optional Template (field 2) as a protobuf
 * nano message with no scalar fields. Both start null after clear, and a null field is neither
 * written nor counted in the size. During parsing, each nested message is created the first time
 * it appears, and later records for the same field merge into that instance instead of replacing
 * it.
 */
package com.cyvonex.service.amidala.protobuf.mobile.session.template;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;

import java.io.IOException;

public final class TemplateMessage extends MessageNano {

    /**
     * Null means absent.
     */
    public ItemInfo header;

    /**
     * Null means absent; when present it is written as a length-delimited nested message whose
     * length is its own serialized size.
     */
    public Template template;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public TemplateMessage() {
        clear();
    }

    public TemplateMessage clear() {
        this.header = null;
        this.template = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.template != null) {
            output.writeMessage(2, this.template);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.template != null) {
            // Gives the same total as adding and falling through to the return below.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.template);
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public TemplateMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Stops on a zero tag, which the reader returns at end of input.
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        // An existing template is kept, so parsing into a reused instance merges
                        // the incoming template into the old one; call clear first for a fresh
                        // value.
                        if (this.template == null) {
                            this.template = new Template();
                        }
                        input.readMessage(this.template);
                        break;
                    default:
                        // Fields with any other number are skipped, so they do not stop the parse.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
