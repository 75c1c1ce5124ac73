/*
 * Request as a protobuf nano message: an id, a nested EmptyBody header, a text, a boolean flag and
 * a nested ItemInfo under fields 1 to 5. The nested fields start as null and are written only when
 * set. While reading, each nested field is created on first use and then merged into. writeTo and
 * computeSerializedSize test the same conditions, so the computed size matches the output.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class RequestMessage extends MessageNano {
    public boolean enabled;
    /**
     * Field 2; null means absent, so it is left off the wire.
     */
    public EmptyBody header;
    /**
     * Field 5; uses the ItemInfo type imported above, not the one in this package.
     */
    public ItemInfo extra;

    public String id;
    public String text;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Nested message with no fields of its own: readFrom skips every field it meets, so any
     * content under field 2 is read and dropped.
     */
    public static final class EmptyBody extends MessageNano {
        public EmptyBody() {
            clear();
        }

        public EmptyBody clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops until end of input or an end-group tag; every other tag goes to the library's
         * unknown-field skipping.
         */
        public EmptyBody readFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }

    }

    public RequestMessage() {
        clear();
    }

    public RequestMessage clear() {
        this.id = "";
        // Nested fields reset to null rather than to new instances, so a cleared request writes
        // neither field 2 nor field 5.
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
            output.writeMessage(2, this.header);
        }
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        // False is the default and is not written, so it reads back as false.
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

    public RequestMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.id = input.readString();
            } else if (tag == 18) {
                // An existing header is reused, so repeated field-2 records merge into one
                // instance instead of the last one replacing it.
                if (this.header == null) {
                    this.header = new EmptyBody();
                }
                input.readMessage(this.header);
            } else if (tag == 26) {
                this.text = input.readString();
            } else if (tag == 32) {
                this.enabled = input.readBool();
            } else if (tag == 42) {
                // Same reuse for extra: the first tag-42 record creates the ItemInfo, and later
                // ones merge into it.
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
