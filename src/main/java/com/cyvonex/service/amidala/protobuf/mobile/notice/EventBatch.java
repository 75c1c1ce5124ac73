/*
 * Holds an optional ItemInfo header (field 1) and a list of NamedValue entries (field 2), and
 * converts them to and from the protobuf nano wire format. The constructor calls clear, so a new
 * instance has a null header and an empty entries array rather than null. writeTo emits the header
 * before the non-null entries, and computeSerializedSize adds up exactly the same pieces, so the
 * length written for an enclosing message matches the bytes produced. mergeFields layers parsed
 * data onto what the instance already holds, so a fresh parse needs clear first.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class EventBatch extends MessageNano {

    /**
     * Null means absent: it is neither written nor counted in the size.
     */
    public ItemInfo header;

    /**
     * Null slots are skipped when writing and sizing, so they do not survive a round trip.
     */
    public NamedValue[] entries;

    /**
     * Passes parsing to mergeFields and returns the same instance.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public EventBatch() {
        clear();
    }

    public EventBatch clear() {
        this.header = null;
        this.entries = NamedValue.emptyArray();
        // Resets the size cached by the base class so a stale value is not reused after the fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                NamedValue element = this.entries[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                NamedValue element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public EventBatch mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // Tag 10 is field 1 with the length-delimited wire type; a repeated header is
                    // merged into the existing ItemInfo rather than replacing it.
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        // Counts the run of consecutive field-2 records starting here and then
                        // rewinds, so the array grows once per run; existing entries are kept and
                        // new ones go after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.entries == null ? 0 : this.entries.length;
                        NamedValue[] newArray = new NamedValue[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which
                        // belongs to the same run; the last is read without consuming a tag, so
                        // the outer readTag sees whatever follows. Example: 2 existing entries and
                        // a run of 3 give an array of 5, with slots 2 and 3 filled here and slot 4
                        // below.
                        while (i < newArray.length - 1) {
                            newArray[i] = new NamedValue();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new NamedValue();
                        input.readMessage(newArray[i]);
                        this.entries = newArray;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
