/*
 * Pairs an optional ItemInfo header (field 1) with a list of TemplateNode items (field 2) and
 * moves them to and from the protobuf nano wire format. clear, run by the constructor, leaves
 * header null and items set to TemplateNode.emptyArray(). Writing and sizing walk the fields in
 * the same order with the same skip rules, so the size computeSerializedSize reports matches what
 * writeTo emits. Parsing merges into the current contents and appends items to any already
 * present.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateNode;

import java.io.IOException;

public final class SessionBatch extends MessageNano {

    /**
     * Written only when non-null; incoming copies of field 1 are merged into one instance.
     */
    public ItemInfo header;

    /**
     * Null elements are skipped on output, so the number written can be smaller than the array
     * length.
     */
    public TemplateNode[] items;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public SessionBatch() {
        clear();
    }

    public SessionBatch clear() {
        this.header = null;
        this.items = TemplateNode.emptyArray();
        // Marks the cached size as unknown so it is computed again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // Each item becomes its own field-2 record with its own tag and length prefix, not one
        // packed block.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TemplateNode element = this.items[i];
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
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TemplateNode element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public SessionBatch mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means there is no more input, and the method returns the instance.
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        // The array is sized once for the whole run of adjacent field-2 records,
                        // and the reader is back at the first of them. If items are not adjacent,
                        // for example field 2, field 1, field 2, this case runs twice and the
                        // array is regrown each time.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.items == null ? 0 : this.items.length;
                        TemplateNode[] newArray = new TemplateNode[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // The loop stops one short of the end because the tag after the final item
                        // is not part of this run and must be left for the outer loop. Example: an
                        // empty items array and a run of 1 skip the loop entirely, and slot 0 is
                        // read below.
                        while (i < newArray.length - 1) {
                            newArray[i] = new TemplateNode();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new TemplateNode();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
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
