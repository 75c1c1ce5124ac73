/*
 * Converts a batch of ListItemMessage entries, plus 64-bit start and end times and an int count,
 * to and from the protobuf nano wire format. writeTo emits one field-1 entry for each non-null
 * array slot, then each scalar that is non-zero; computeSerializedSize adds exactly the same
 * pieces, so length prefixes match the bytes written. mergeFrom appends incoming events to the
 * array already held instead of replacing it, and overwrites each scalar with the last value read
 * for it.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventBatch extends MessageNano {
    /**
     * May be null or hold null slots, since writing and sizing skip both; parsing replaces it with
     * a larger array that copies the old slots and fills the new ones.
     */
    public ListItemMessage[] events;
    public long startTime;
    public long endTime;
    /**
     * Written with int32 encoding, so a negative value is sign-extended to a ten-byte varint (11
     * bytes with its tag).
     */
    public int count;

    public EventBatch() {
        this.reset();
    }

    public EventBatch reset() {
        this.events = ListItemMessage.emptyArray();
        this.startTime = 0L;
        this.endTime = 0L;
        this.count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A batch of 3 events with one null slot writes two field-1 entries and therefore parses
        // back as an array of 2.
        if (this.events != null && this.events.length > 0) {
            for (int i = 0; i < this.events.length; ++i) {
                ListItemMessage event = this.events[i];
                if (event != null) {
                    output.writeMessage(1, event);
                }
            }
        }
        if (this.startTime != 0L) {
            output.writeInt64(2, this.startTime);
        }
        if (this.endTime != 0L) {
            output.writeInt64(3, this.endTime);
        }
        if (this.count != 0) {
            output.writeInt32(4, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.events != null && this.events.length > 0) {
            for (int i = 0; i < this.events.length; ++i) {
                ListItemMessage event = this.events[i];
                if (event != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, event);
                }
            }
        }
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
        }
        if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        return size;
    }

    @Override
    public EventBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Append the repeated entries that follow to the existing array
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The length helper counts the run of consecutive field-1 tags that starts
                    // here and leaves the input at the first entry's payload; for example, with 2
                    // events already held and 3 arriving, length is 3, current is 2 and the new
                    // array has 5 slots.
                    int current = (this.events == null) ? 0 : this.events.length;
                    ListItemMessage[] newEvents = new ListItemMessage[length + current];
                    if (current != 0) {
                        System.arraycopy(this.events, 0, newEvents, 0, current);
                    }
                    // In that example, slots 2 and 3 are read here; after each message, readTag
                    // consumes the field-1 tag of the next entry in the counted run, so the next
                    // readMessage starts on its payload.
                    while (current < newEvents.length - 1) {
                        newEvents[current] = new ListItemMessage();
                        input.readMessage(newEvents[current]);
                        input.readTag();
                        ++current;
                    }
                    // The last event is read outside the loop, without the input.readTag() call made
                    // between earlier events.
                    newEvents[current] = new ListItemMessage();
                    // Leaving the tag after the last entry unread lets the outer loop's readTag
                    // pick up whatever field follows the run.
                    input.readMessage(newEvents[current]);
                    this.events = newEvents;
                    continue;
                }
                case 16: {
                    this.startTime = input.readInt64();
                    continue;
                }
                case 24: {
                    this.endTime = input.readInt64();
                    continue;
                }
                case 32: {
                    this.count = input.readInt32();
                    continue;
                }
                default: {
                    // Any other tag is skipped as unknown, including field 1 arriving with a
                    // varint wire type (tag 8 instead of 10).
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
