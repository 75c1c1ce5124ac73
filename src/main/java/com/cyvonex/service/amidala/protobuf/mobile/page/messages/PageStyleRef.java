/*
 * Models a page style reference as a protobuf nano message that pairs an optional ItemInfo header
 * (field 1) with an optional EmptyRequest style (field 2). Each field is written and sized only
 * when non-null. writeTo and computeSerializedSize check the same conditions, so they agree.
 * readFrom merges into existing instances, so a field seen more than once accumulates into one
 * object.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import java.io.IOException;

public final class PageStyleRef extends MessageNano {
    public ItemInfo header;
    /**
     * Field 2. A non-null style is written with its tag and length even when nothing in it is set,
     * so its presence survives a round trip. Parsing tag 18 creates the instance.
     */
    public EmptyRequest style;

    /**
     * Lets the generic MessageNano merge path reach readFrom.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageStyleRef() {
        this.clear();
    }

    public PageStyleRef clear() {
        this.header = null;
        this.style = null;
        // The value -1 discards any cached size, so the next query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        if (this.style != null) {
            output.writeMessage(2, this.style);
        }

        super.writeTo(output);
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        if (this.style != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.style);
        }

        return size;
    }

    public PageStyleRef readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int fieldData;
            while(true) {
                // Tag 0 ends parsing. 10 and 18 are fields 1 and 2, both length-delimited.
                fieldData = input.readTag();
                switch(fieldData) {
                    case 0:
                        return this;
                    case 10:
                        // An existing header is reused, so a repeated record merges rather than
                        // replaces.
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }

                        input.readMessage(this.header);
                        break;
                    case 18:
                        if (this.style == null) {
                            this.style = new EmptyRequest();
                        }

                        input.readMessage(this.style);
                        break;
                    default:
                        // Skips unknown fields, and stops on an end-group tag, the case where
                        // parseUnknownField returns false.
                        if (WireFormatNano.parseUnknownField(input, fieldData)) {
                            break;
                        }

                        return this;
                }
            }
        }
    }
}
