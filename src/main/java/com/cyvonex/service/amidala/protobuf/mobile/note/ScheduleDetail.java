/*
 * Holds a schedule detail in protobuf nano wire form: an ItemInfo at field 1, a repeated KeyValue
 * list at field 2 and a note string at field 3. writeTo emits only the fields that are set.
 * computeSerializedSize adds up the same fields under the same tests, so the size the base class
 * caches matches the bytes written. mergeFrom reads tags until the input ends and sends each tag
 * to its field. clear resets every field to its default and is run by the constructor.
 */
package com.cyvonex.service.amidala.protobuf.mobile.note;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

import java.io.IOException;

public final class ScheduleDetail extends MessageNano {
    public ItemInfo info;
    /**
     * Never null after clear. Null elements are skipped when writing and sizing, so they vanish
     * after a round trip.
     */
    public KeyValue[] items;
    /**
     * Must not be null, because writeTo and computeSerializedSize call equals on it. An empty
     * string counts as unset and is not written.
     */
    public String note;

    public ScheduleDetail() {
        clear();
    }

    public ScheduleDetail clear() {
        this.info = null;
        this.items = KeyValue.emptyArray();
        this.note = "";
        // -1 marks the serialized size as not computed, so the next size query recomputes it
        // instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.info != null) {
            codedOutputByteBufferNano.writeMessage(1, this.info);
        }
        // Each element goes out as its own length-delimited field 2 record, in array order.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                KeyValue keyValue = this.items[i];
                if (keyValue != null) {
                    codedOutputByteBufferNano.writeMessage(2, keyValue);
                }
            }
        }
        if (!this.note.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.note);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                KeyValue keyValue = this.items[i];
                if (keyValue != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, keyValue);
                }
            }
        }
        // Must apply the same tests as writeTo. If a field is added to one method but not the
        // other, the length prefix an enclosing message writes will disagree with the bytes.
        return !this.note.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.note) : computeSerializedSize;
    }

    @Override
    public ScheduleDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at end of input, which ends the merge.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A second occurrence merges into the
            // ItemInfo already held rather than replacing it.
            if (tag == 10) {
                if (this.info == null) {
                    this.info = new ItemInfo();
                }
                input.readMessage(this.info);
            } else if (tag == 18) {
                // Grow the array and read all consecutive elements with this tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // Elements read earlier are kept and new ones are appended, so merging twice
                // concatenates the lists.
                int length = this.items == null ? 0 : this.items.length;
                KeyValue[] keyValueArr = new KeyValue[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.items, 0, keyValueArr, 0, length);
                }
                // Each element but the last is followed by a readTag call that consumes the next
                // tag, which is known to be 18. Example: with 2 items held and 3 on the wire the
                // array has 5 slots, and indices 2 and 3 are read here with their following tags
                // consumed.
                while (length < keyValueArr.length - 1) {
                    keyValueArr[length] = new KeyValue();
                    input.readMessage(keyValueArr[length]);
                    input.readTag();
                    length++;
                }
                // The last element is read without consuming the tag after it, because the outer
                // loop's readTag reads that one.
                keyValueArr[length] = new KeyValue();
                input.readMessage(keyValueArr[length]);
                this.items = keyValueArr;
            } else if (tag == 26) {
                this.note = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
