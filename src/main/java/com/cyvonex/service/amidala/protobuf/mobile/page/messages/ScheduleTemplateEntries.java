/*
 * Carries a list of ScheduleTemplateEntry messages at field 1 plus two int32 values, count at
 * field 2 and order at field 3, in protobuf nano encoding. writeTo writes each non-null entry as
 * its own field 1 record and writes the integers only when they are non-zero.
 * computeSerializedSize totals the same records. mergeFrom appends incoming entries to those
 * already held and overwrites the integers with the last value seen. Nothing in this code ties
 * count to the length of entries, so the two are set independently.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScheduleTemplateEntries extends MessageNano {
    /**
     * Starts as the shared zero-length array from ScheduleTemplateEntry.emptyArray. Null elements
     * are skipped on output.
     */
    public ScheduleTemplateEntry[] entries;
    /**
     * Zero is the default and is never written, so a decoder cannot tell 0 from absent.
     */
    public int count;
    public int order;

    public ScheduleTemplateEntries() {
        clear();
    }

    public ScheduleTemplateEntries clear() {
        this.entries = ScheduleTemplateEntry.emptyArray();
        this.count = 0;
        this.order = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ScheduleTemplateEntry scheduleTemplateEntry = this.entries[i];
                if (scheduleTemplateEntry != null) {
                    codedOutputByteBufferNano.writeMessage(1, scheduleTemplateEntry);
                }
            }
        }
        // A negative count is still written, and as an int32 it is sign-extended to a 10-byte
        // varint.
        if (this.count != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.count);
        }
        if (this.order != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.order);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ScheduleTemplateEntry scheduleTemplateEntry = this.entries[i];
                if (scheduleTemplateEntry != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, scheduleTemplateEntry);
                }
            }
        }
        if (this.count != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        // Uses the same tests as writeTo. Example: two entries of 3 bytes each, count 5 and order
        // 0 give 2 × (1 + 1 + 3) + 2 = 12 bytes.
        return this.order != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.order) : computeSerializedSize;
    }

    @Override
    public ScheduleTemplateEntries mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2.
            if (tag == 10) {
                // Grow the array and read all consecutive elements with this tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Existing entries are copied over first, so the new ones land after them.
                int length = this.entries == null ? 0 : this.entries.length;
                ScheduleTemplateEntry[] scheduleTemplateEntryArr = new ScheduleTemplateEntry[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.entries, 0, scheduleTemplateEntryArr, 0, length);
                }
                // Reads every element but the last and consumes the tag that follows each one. The
                // run length was counted up front, so that tag is known to be 10. With 0 entries
                // held and 1 on the wire, the loop body does not run.
                while (length < scheduleTemplateEntryArr.length - 1) {
                    scheduleTemplateEntryArr[length] = new ScheduleTemplateEntry();
                    input.readMessage(scheduleTemplateEntryArr[length]);
                    input.readTag();
                    length++;
                }
                // The final element is read here, and its following tag is left for the outer
                // loop.
                scheduleTemplateEntryArr[length] = new ScheduleTemplateEntry();
                input.readMessage(scheduleTemplateEntryArr[length]);
                this.entries = scheduleTemplateEntryArr;
            } else if (tag == 16) {
                this.count = input.readInt32();
            } else if (tag == 24) {
                this.order = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
