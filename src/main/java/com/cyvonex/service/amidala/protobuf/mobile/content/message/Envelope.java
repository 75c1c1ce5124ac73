/*
 * Pairs an optional ItemInfo header with a single text string and converts the pair to and from
 * the protobuf wire format. Default values (null header, empty text) are omitted when writing, and
 * computeSerializedSize mirrors writeTo so the cached size matches the bytes written.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class Envelope extends MessageNano {
    public ItemInfo header;
    public String text;
    
    public Envelope() {
        this.clear();
    }
    
    public Envelope clear() {
        this.header = null;
        this.text = "";
        // -1 marks the cached byte size as unknown after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // The empty string is the default, so it is never written; reading it back leaves text as
        // "".
        if (this.text.equals("") == false) {
            output.writeString(2, this.text);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // Must test the same condition as writeTo, or the size would disagree with the bytes
        // written.
        if (this.text.equals("") == false) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Tag 10 is field 1, length-delimited; repeated header records merge into one
                    // ItemInfo.
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // The last field-2 record in the input wins.
                    this.text = input.readString();
                    continue;
                }
                default: {
                    // Unknown fields are skipped; false means an end-group tag, ending this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
