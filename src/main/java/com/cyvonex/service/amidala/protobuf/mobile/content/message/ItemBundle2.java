/*
 * Pairs an ItemInfo detail with a repeated list of TreeNode children and converts them to and from
 * the protobuf nano wire format. writeTo and computeSerializedSize apply the same skip rules, a
 * null detail and null array elements, so the size they report matches the bytes written.
 * mergeFrom merges into an existing detail and appends incoming nodes after those already held. It
 * stops on tag 0 or on an end-group tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class ItemBundle2
        extends com.google.protobuf.nano.MessageNano {

    public ItemInfo detail;
    public TreeNode[] items;

    public ItemBundle2() {
        clear();
    }

    public ItemBundle2 clear() {
        detail = null;
        items = TreeNode.emptyArray();
        // Resetting to -1 forces the serialized size to be recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (detail != null) {
            output.writeMessage(1, detail);
        }
        // Null slots in items are skipped here and in computeSerializedSize alike, so both methods
        // count the same entries.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TreeNode element = items[i];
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
        if (detail != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, detail);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TreeNode element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ItemBundle2 mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips unrecognised fields and returns false only for an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited. A second occurrence merges into the same
                // detail object.
                case 10: {
                    if (detail == null) {
                        detail = new ItemInfo();
                    }
                    input.readMessage(detail);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2. The count covers the run of consecutive tag-18 entries,
                    // so three nodes arriving onto one existing node give a 4-slot array. readTag
                    // inside the loop consumes the tag of the following entry of that run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    TreeNode[] newArray =
                            new TreeNode[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TreeNode();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new TreeNode();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
            }
        }
    }
}
