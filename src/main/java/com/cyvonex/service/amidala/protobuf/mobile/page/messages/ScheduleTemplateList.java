/*
 * Encodes a template list in protobuf nano form: an ItemInfo at field 1, a repeated
 * OnlineClassDetail at field 2 and a StringListMessage header at field 3. writeTo emits each
 * non-null element of items as a separate field 2 record between info and header, and
 * computeSerializedSize sums the same records. mergeFrom appends decoded items to the array
 * already held and merges info and header into existing instances. The constructor sets the same
 * defaults as clear, written inline.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.StringListMessage;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassDetail;

import java.io.IOException;

public final class ScheduleTemplateList extends MessageNano {
    public ItemInfo info;
    /**
     * Never null after construction or clear. Null elements are silently skipped when writing and
     * sizing.
     */
    public OnlineClassDetail[] items;
    public StringListMessage header;

    public ScheduleTemplateList() {
        info = null;
        items = OnlineClassDetail.emptyArray();
        header = null;
        // -1 means no size is cached yet.
        cachedSize = -1;
    }

    public ScheduleTemplateList clear() {
        info = null;
        items = OnlineClassDetail.emptyArray();
        header = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (info != null) {
            codedOutputByteBufferNano.writeMessage(1, info);
        }
        // Records are written in array order, so the decoded array keeps the same order, minus the
        // nulls.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                OnlineClassDetail onlineClassDetail = items[i];
                if (onlineClassDetail != null) {
                    codedOutputByteBufferNano.writeMessage(2, onlineClassDetail);
                }
            }
        }
        if (header != null) {
            codedOutputByteBufferNano.writeMessage(3, header);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, info);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                OnlineClassDetail onlineClassDetail = items[i];
                if (onlineClassDetail != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, onlineClassDetail);
                }
            }
        }
        // Example: no info, two items of 4 bytes each and a header of 0 bytes give 2 × (1 + 1 + 4)
        // + (1 + 1) = 14 bytes.
        return header != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, header) : computeSerializedSize;
    }

    @Override
    public ScheduleTemplateList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // End of input ends the merge.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (info == null) {
                    info = new ItemInfo();
                }
                input.readMessage(info);
            } else if (tag == 18) {
                // Grow the array and read all consecutive elements with this tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // The number of consecutive field 2 records was counted without moving the read
                // position. Items already held go first in the new array.
                int length = items == null ? 0 : items.length;
                OnlineClassDetail[] onlineClassDetailArr = new OnlineClassDetail[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(items, 0, onlineClassDetailArr, 0, length);
                }
                // Each element before the last is followed by a readTag call that consumes the
                // next tag 18. Example: 1 item held and 2 on the wire make 3 slots; index 1 is
                // read here and index 2 after the loop.
                while (length < onlineClassDetailArr.length - 1) {
                    onlineClassDetailArr[length] = new OnlineClassDetail();
                    input.readMessage(onlineClassDetailArr[length]);
                    input.readTag();
                    length++;
                }
                // The last element is read without its trailing tag, which the outer loop reads
                // next.
                onlineClassDetailArr[length] = new OnlineClassDetail();
                input.readMessage(onlineClassDetailArr[length]);
                items = onlineClassDetailArr;
            } else if (tag == 26) {
                // Several header records merge into one StringListMessage rather than replacing
                // it.
                if (header == null) {
                    header = new StringListMessage();
                }
                input.readMessage(header);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
