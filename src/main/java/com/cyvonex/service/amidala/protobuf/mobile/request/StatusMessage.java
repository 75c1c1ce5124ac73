/*
 * Reads and writes a protobuf message with the nano runtime that carries an ItemInfo header as
 * field 1 and a status string as field 2. reset sets both to their defaults and drops the cached
 * size. writeTo and computeSerializedSize both omit default-valued fields, so the two agree.
 * mergeFrom folds parsed values into the existing object instead of starting from empty.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class StatusMessage extends MessageNano {

    public ItemInfo header;
    public String   status;


    public StatusMessage() {
        reset();
    }

    public StatusMessage reset() {
        header = null;
        status = "";
        // -1 tells the base class that no size is cached yet.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // status must not be null, because equals is called on it; the empty string is the default
        // and is not written.
        if (!this.status.equals("")) {
            output.writeString(2, this.status);
        }

        super.writeTo(output);
    }

    /**
     * Skips exactly the fields writeTo(output) skips, so the two stay in step.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (!this.status.equals("")) {
            // Worked size: status "ok" takes 1 tag byte, 1 length byte and 2 bytes of text, so 4.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.status);
        }
        return size;
    }

    public StatusMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    // Unknown tags are skipped rather than kept, so they are not written out
                    // again; a false result stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 10 is field 1, length-delimited; if a header already exists, the new bytes
                // merge into it.
                case 10:
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                // Tag 18 is field 2, length-delimited; it replaces any earlier status.
                case 18:
                    status = input.readString();
                    break;

            }
        }
        return this;
    }
}
