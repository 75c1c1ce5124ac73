/*
 * Wraps an int64 id and a list of EventItem messages as a protobuf nano message. writeTo and
 * computeSerializedSize walk the same two fields, so the bytes written match the computed size.
 * readFrom merges a stream into the object: the id is overwritten, and each run of event records
 * is appended to the existing array.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemBatch extends MessageNano {
    /**
     * Lazily created zero-length array shared by every caller of emptyArray and by each EventItem
     * list reset through clear in this file.
     */
    private static volatile ItemBatch[] _emptyArray;
    public long id;
    public EventItem[] events;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Double-checked lazy creation; the volatile field and the shared library lock make sure only
     * one array is ever stored.
     */
    public static ItemBatch[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ItemBatch[0];
                }
            }
        }
        return _emptyArray;
    }

    public ItemBatch() {
        clear();
    }

    /**
     * events starts as the shared empty array, not null. writeTo and computeSerializedSize still
     * skip a null array or null elements.
     */
    public ItemBatch clear() {
        this.id = 0;
        this.events = EventItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano  output) throws IOException {
        // An id of 0 is the default and is left off the wire, so it reads back as 0.
        if (this.id != 0) {
            output.writeInt64(1, this.id);
        }
        if (this.events != null && this.events.length > 0) {
            for (int i = 0; i < this.events.length; i++) {
                EventItem element = this.events[i];
                if (element != null) {
                    // Each event is nested length-delimited under field 2, and its own writeTo
                    // produces the inner bytes.
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }
        if (this.events != null && this.events.length > 0) {
            for (int i = 0; i < this.events.length; i++) {
                EventItem element = this.events[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public ItemBatch readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1*8+0); tag 18 is field 2 length-delimited (2*8+2).
            if (tag == 8) {
                this.id = input.readInt64();
            } else if (tag == 18) {
                // Sizes the new array for the existing events plus every consecutive field-2
                // record ahead; 1 existing and 2 ahead give length 3.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.events == null ? 0 : this.events.length;
                EventItem[] newArray = new EventItem[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.events, 0, newArray, 0, i);
                }
                // Reads all but the last new element, consuming the repeated tag after each; the
                // last is read without this, so the outer loop reads the next tag itself.
                while (i < newArray.length - 1) {
                    newArray[i] = new EventItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new EventItem();
                input.readMessage(newArray[i]);
                this.events = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
