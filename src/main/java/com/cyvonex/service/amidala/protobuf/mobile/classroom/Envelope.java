/*
 * Envelope holds two optional nested messages, an ItemInfo under field 1 and a TimelineEvent under
 * field 2, and converts them to and from the protobuf nano wire format. writeTo and
 * computeSerializedSize test the same null conditions, so the size they report matches the bytes
 * written. mergeFrom reads tags until the input ends and merges each nested message into any
 * instance already present.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class Envelope extends MessageNano {
    public ItemInfo header;
    public TimelineEvent payload;

    public Envelope() {
        this.clear();
    }

    /**
     * Resets both fields to null and sets cachedSize to -1 so the next size request recomputes it;
     * the constructor calls it, and it returns this for chaining.
     */
    public Envelope clear() {
        this.header = null;
        this.payload = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.payload != null) {
            output.writeMessage(2, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.payload);
        }
        return size;
    }

    @Override
    public Envelope mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number shifted
        // left three bits, plus wire type 2); a tag of 0 means the input has ended.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    if (this.payload == null) {
                        this.payload = new TimelineEvent();
                    }
                    input.readMessage(this.payload);
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
