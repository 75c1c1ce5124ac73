/*
 * Wraps a repeated list of Group messages as protobuf nano field 1, its only field. writeTo emits
 * one length-delimited record per non-null group, and computeSerializedSize sums the same records
 * so the cached size matches. mergeFieldsFrom grows the array by each run of consecutive field-1
 * records and keeps any groups already present.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupList extends MessageNano {

    public Group[] groups;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    public GroupList() {
        clear();
    }

    /**
     * 清除自身属性
     *
     * @return 本身
     */
    public GroupList clear() {
        // Uses Group's shared zero-length array, so a cleared list serializes to no bytes for this
        // field.
        groups = Group.emptyArray();
        cachedSize = -1;
        return this;
    }

    /**
     * 序列化成输出流
     *
     * @param output 输出流
     * @throws IOException IO异常
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (groups != null && groups.length > 0) {
            for (int i = 0; i < groups.length; i++) {
                Group element = groups[i];
                // Null entries are skipped here and in computeSerializedSize alike, which keeps
                // the two in step.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * 获取消息体长度
     *
     * @return 消息体长度
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groups != null && groups.length > 0) {
            for (int i = 0; i < groups.length; i++) {
                Group element = groups[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    /**
     * 从输入流中获取自身
     *
     * @param input 输入流
     * @return 本身
     * @throws IOException IO异常
     */
    public GroupList mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10: {
                    // Reads how many field-1 records follow back to back. With 1 group held and 2
                    // incoming, the new array has 3 slots: index 0 is copied and indexes 1 and 2
                    // are parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                        10);
                    int i = groups == null ? 0 : groups.length;
                    Group[] newArray = new Group[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(groups, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Group();
                        input.readMessage(newArray[i]);
                        // Consumes the repeated tag between records. The final record is read
                        // outside the loop, so the next, different tag stays unread for the outer
                        // loop.
                        input.readTag();
                    }
                    newArray[i] = new Group();
                    input.readMessage(newArray[i]);
                    groups = newArray;
                    break;
                }
                default: {
                    // Unknown fields are skipped, and an end-group tag stops parsing and returns
                    // what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
