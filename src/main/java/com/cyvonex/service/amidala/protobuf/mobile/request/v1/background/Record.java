/*
 * Builds a record from four strings, fields 1 to 4, and two nested messages: a Contact as field 5
 * and a RequestContext as field 6. The strings follow the empty-means-unset rule, while the nested
 * messages count as unset when null and are written whole with a length prefix. readFrom creates a
 * nested object only when its field first appears; otherwise it reads into the one already held,
 * so parsing into a reused Record goes into the same nested instances.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;
import com.cyvonex.service.amidala.protobuf.models.common.nano.RequestContext;

import java.io.IOException;

public final class Record extends MessageNano {
    public String id;
    public String title;
    public String subtitle;
    public String description;
    /**
     * Null means absent; clear sets it back to null rather than to an empty Contact.
     */
    public Contact location;
    public RequestContext metadata;

    public Record() {
        this.clear();
    }

    public Record clear() {
        this.id = "";
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.location = null;
        this.metadata = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }

        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }

        if (!this.subtitle.equals("")) {
            output.writeString(3, this.subtitle);
        }

        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }

        if (this.location != null) {
            // A non-null Contact is always written, even one with nothing set, as field 5 with a
            // length of 0. This is how an empty nested message stays distinct from null on the
            // wire.
            output.writeMessage(5, this.location);
        }

        if (this.metadata != null) {
            output.writeMessage(6, this.metadata);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }

        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
        }

        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }

        if (this.location != null) {
            // computeMessageSize covers the tag, the length varint and the nested message's own
            // serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.location);
        }

        if (this.metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.metadata);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Record readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch(tag) {
            case 10:
                this.id = input.readString();
                break;
            case 18:
                this.title = input.readString();
                break;
            case 26:
                this.subtitle = input.readString();
                break;
            case 34:
                this.description = input.readString();
                break;
            // 42 = (5 << 3) | 2. The existing object is handed to readMessage instead of a fresh
            // one, so a second field-5 entry is read into the same instance.
            case 42:
                if (this.location == null) {
                    this.location = new Contact();
                }

                input.readMessage(this.location);
                break;
            // 50 = (6 << 3) | 2. RequestContext uses the same create-once, reuse-later rule as
            // location.
            case 50:
                if (this.metadata == null) {
                    this.metadata = new RequestContext();
                }

                input.readMessage(this.metadata);
                break;
            default:
                // Unknown tags are skipped; a false return ends parsing with the fields read so
                // far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
