/*
 * Mixes three strings with two optional nested messages, amount as a Meta and detail as a Detail,
 * in protobuf nano form. clear leaves both messages null. writeTo and computeSerializedSize apply
 * the same test to each field, so the size matches the output. mergeFrom rebuilds the fields from
 * tags, creating a nested message on first sight. getEmptyArray returns one shared zero-length
 * Record array.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are title 1, amount 2 (Meta), detail 3 (Detail), hint 4 and extra 5. The strings must be
 * non-null; the two messages use null to mean absent.
 */
public final class Record extends MessageNano {
    /**
     * Read outside the lock first; volatile makes the assignment under InternalNano.LAZY_INIT_LOCK
     * visible to that unlocked check.
     */
    private static volatile Record[] cachedEmpty;
    public Detail detail;
    public String extra;
    public String hint;
    public Meta amount;
    public String title;

    public static Record[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Record[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Record() {
        clear();
    }

    public Record clear() {
        this.title = "";
        // Null rather than a new instance, so a cleared Record writes no field 2 or 3.
        this.amount = null;
        this.detail = null;
        this.hint = "";
        this.extra = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        // amount and detail are written only when non-null, so an empty nested message still writes
        // a key and a zero length.
        if (this.amount != null) {
            output.writeMessage(2, this.amount);
        }
        if (this.detail != null) {
            output.writeMessage(3, this.detail);
        }
        if (!this.hint.equals("")) {
            output.writeString(4, this.hint);
        }
        if (!this.extra.equals("")) {
            output.writeString(5, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: title "x" with an empty, non-null amount gives 1+1+1 = 3 bytes for the title
        // plus 1 key byte and 1 zero-length byte for amount, so 5.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.amount != null) {
            // computeMessageSize counts the key, the length prefix and the nested message's own
            // size, mirroring writeMessage in writeTo.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.amount);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
        }
        if (!this.hint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.hint);
        }
        if (this.extra.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.extra);
    }

    @Override
    public Record mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field * 8 + wire type, so 10 to 42 in steps of 8 are fields 1 to 5, all
            // length-delimited.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                // An existing amount is reused, so a repeated field 2 merges into it.
                if (this.amount == null) {
                    this.amount = new Meta();
                }
                input.readMessage(this.amount);
            } else if (tag == 26) {
                // Like amount, a detail that is already present is merged into instead of
                // replaced.
                if (this.detail == null) {
                    this.detail = new Detail();
                }
                input.readMessage(this.detail);
            } else if (tag == 34) {
                // Fields 4 and 5 are plain strings, so a repeated tag simply overwrites the
                // earlier value.
                this.hint = input.readString();
            } else if (tag == 42) {
                this.extra = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
