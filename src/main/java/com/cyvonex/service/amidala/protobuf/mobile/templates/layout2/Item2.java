/*
 * Carries a key, a value and a 64-bit timestamp as protobuf nano fields 1 to 3, writing each one
 * only when it differs from its default (empty string or 0). computeSerializedSize applies the
 * same tests as writeTo, so the two must change together. mergeFieldsFrom reads until the input
 * ends and overwrites each field with the last value seen. emptyArray returns one lazily created
 * zero-length array, which Template2.clear uses for its item list.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Item2 extends MessageNano {
    /**
     * Volatile, so the double-checked initialisation in emptyArray publishes the array to every
     * thread.
     */
    private static volatile Item2[] cachedItems;
    public String key;
    public String value;
    public long timestamp;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    /**
     * 获取默认实例数组
     *
     * @return 默认实例数组
     */
    public static Item2[] emptyArray() {
        // Lazily initializes the empty array
        if (cachedItems == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedItems == null) {
                    cachedItems = new Item2[0];
                }
            }
        }
        return cachedItems;
    }

    public Item2() {
        clear();
    }

    /**
     * 清除自身属性
     *
     * @return 本身
     */
    public Item2 clear() {
        key = "";
        value = "";
        // 0 is the default and is left off the wire, so after a round trip a timestamp of 0 cannot
        // be told apart from an absent one.
        timestamp = 0;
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
        if (!key.equals("")) {
            output.writeString(1, key);
        }
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        if (timestamp != 0) {
            // int64 is written as a plain varint, so a negative timestamp takes ten bytes plus the
            // tag.
            output.writeInt64(3, timestamp);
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
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        if (timestamp != 0) {
            // Must match the writeInt64 condition above, or the cached size will disagree with the
            // written length.
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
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
    public Item2 mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    key = input.readString();
                    break;
                }
                case 18: {
                    value = input.readString();
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0).
                case 24: {
                    timestamp = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are skipped, and an end-group tag ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
