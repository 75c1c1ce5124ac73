/*
 * Carries the reply to the un-accept-token call, holding a description, a TokenItemList, a code, a
 * success flag and an ItemInfo detail as fields 1 to 5. Empty strings, false and null messages are
 * treated as absent, and computeSerializedSize and writeTo share these tests so the computed size
 * matches the written bytes. mergeFrom overwrites scalar and string fields, merges nested messages
 * into any existing instance, and skips unknown tags.
 */
package com.cyvonex.service.incentive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class UnAcceptTokenResponse extends MessageNano {
    public String description;
    public TokenItemList item;
    public String code;
    public boolean success;
    public ItemInfo detail;

    public UnAcceptTokenResponse() {
        clear();
    }

    public UnAcceptTokenResponse clear() {
        // The strings start as empty rather than null because the size and write paths call equals
        // on them, and a null value there would throw NullPointerException.
        this.description = "";
        this.item = null;
        this.code = "";
        this.success = false;
        this.detail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: with description "ok" and all other fields at their defaults, only field 1
        // counts, at one tag byte, one length byte and two content bytes, giving 4.
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.description);
        }
        if (this.item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.item);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
        }
        if (this.success) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.success);
        }
        if (this.detail != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(5, this.detail);
        }
        return size;
    }

    @Override
    public UnAcceptTokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.description = input.readString();
            } else if (tag == 18) {
                // A TokenItemList is created only when field 2 arrives. Otherwise item stays null
                // and nothing is written for it.
                if (this.item == null) {
                    this.item = new TokenItemList();
                }
                input.readMessage(this.item);
            } else if (tag == 26) {
                this.code = input.readString();
            } else if (tag == 32) {
                this.success = input.readBool();
            } else if (tag == 42) {
                // Merging into an existing detail lets a repeated field 5 combine with the earlier
                // one instead of discarding it.
                if (this.detail == null) {
                    this.detail = new ItemInfo();
                }
                input.readMessage(this.detail);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.description.equals("")) {
            output.writeString(1, this.description);
        }
        if (this.item != null) {
            output.writeMessage(2, this.item);
        }
        if (!this.code.equals("")) {
            output.writeString(3, this.code);
        }
        if (this.success) {
            output.writeBool(4, this.success);
        }
        if (this.detail != null) {
            output.writeMessage(5, this.detail);
        }
        super.writeTo(output);
    }
}
