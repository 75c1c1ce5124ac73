/*
 * ParagraphList encodes an optional ItemInfo header, a repeated TemplateItem list and an int count
 * as nano protobuf fields 1, 2 and 3. The size and write paths check the same conditions in the
 * same order, so they must be edited together. mergeFrom reads tags until the input ends and
 * merges or appends into the current fields rather than resetting them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ParagraphList extends MessageNano {
    public ItemInfo header;
    public TemplateItem[] paragraphs;
    public int count;

    public ParagraphList() {
        this.clear();
    }

    /**
     * After clear() every field is at its default, so writeTo emits no field records of its own.
     */
    public ParagraphList clear() {
        this.header = null;
        this.paragraphs = TemplateItem.emptyArray();
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // Each non-null paragraph becomes its own field-2 record; the list is not packed, since
        // packing applies only to scalar types.
        if (this.paragraphs != null && this.paragraphs.length > 0) {
            for (int i = 0; i < this.paragraphs.length; ++i) {
                final TemplateItem element = this.paragraphs[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.paragraphs != null && this.paragraphs.length > 0) {
            for (int i = 0; i < this.paragraphs.length; ++i) {
                final TemplateItem element = this.paragraphs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        return size;
    }

    @Override
    public ParagraphList mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                    // grow the array and read the consecutive repeated elements into it
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = (this.paragraphs == null) ? 0 : this.paragraphs.length;
                    final TemplateItem[] newArray = new TemplateItem[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.paragraphs, 0, newArray, 0, i);
                    }
                    // Each pass reads one paragraph and then the next tag, which must be another
                    // 18 because getRepeatedFieldArrayLength counted the run; the last paragraph
                    // is read after the loop so the tag that follows the run is left for the outer
                    // readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TemplateItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    // When the run is a single record, the loop body never runs and this read
                    // fills the only new slot.
                    newArray[i] = new TemplateItem();
                    input.readMessage(newArray[i]);
                    this.paragraphs = newArray;
                    continue;
                }
                case 24: {
                    // Only the last count in the input survives; zero is a legal value that
                    // writeTo will then omit.
                    this.count = input.readInt32();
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
