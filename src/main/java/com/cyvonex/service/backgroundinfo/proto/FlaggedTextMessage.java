/*
 * Holds a small message of one flag and two strings and converts it to and from the protobuf wire
 * format. writeTo and computeSerializedSize apply the same skip-if-default tests, so a false flag
 * or an empty string takes no bytes and the computed size matches what is written. mergeFields
 * reads tags until the input ends and overwrites whichever fields appear.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FlaggedTextMessage extends com.google.protobuf.nano.MessageNano {
    /**
     * Field 2 on the wire. It must stay non-null, as must url (field 3), because the serializing
     * methods call equals on both.
     */
    public String title;
    /**
     * Field 1 on the wire, although it is declared second here.
     */
    public boolean enabled;
    public String url;

    public FlaggedTextMessage() {
        clear();
    }

    /**
     * title and url are reset to "" rather than null because writeTo and computeSerializedSize
     * call equals on them, and a null would throw NullPointerException. cachedSize -1 marks any
     * cached size as stale.
     */
    public FlaggedTextMessage clear() {
        this.enabled = false;
        this.title = "";
        this.url = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Merges rather than replaces: fields absent from the input keep their current values, so call
     * clear first when reusing an instance.
     */
    @Override
    public com.cyvonex.service.backgroundinfo.proto.FlaggedTextMessage mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Only true is written, because false is the value a reader assumes when field 1 is
        // absent.
        if (this.enabled) {
            output.writeBool(1, this.enabled);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.url.equals("")) {
            output.writeString(3, this.url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
            // Example: with enabled true and both strings empty, the size is 2, one tag byte (8)
            // plus one byte for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
        }
        return size;
    }

    public com.cyvonex.service.backgroundinfo.proto.FlaggedTextMessage mergeFields(CodedInputByteBufferNano input)
            throws IOException {
        // Tags: 8 = field 1 (varint), 18 = field 2, 26 = field 3 (length-delimited); tag 0 ends the input.
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If a field appears more than once, the last occurrence wins.
                    this.enabled = input.readBool();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.url = input.readString();
                    break;
                default:
                    // Skips a field with an unrecognised tag. When this returns false, parsing
                    // stops and the message is returned as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
