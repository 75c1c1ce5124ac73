/*
 * Holds text display settings as protobuf nano fields 1 to 7: language, format, a repeated list of
 * string tags, prefix, suffix, an enabled flag and a caption. Each scalar is written only when
 * non-default, and each non-null tag string becomes its own field-3 record. computeSerializedSize
 * sums the same pieces writeTo emits, so the cached size matches. mergeFieldsFrom appends incoming
 * tag strings to those already held and overwrites the other fields.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Style extends MessageNano {
    public String language;
    public String format;
    public String[] tags;
    public String prefix;
    public String suffix;
    public boolean enabled;
    public String caption;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    public Style() {
        clear();
    }

    /**
     * 清除自身属性
     *
     * @return 本身
     */
    public Style clear() {
        language = "";
        format = "";
        // Starts from the library's shared empty string array, so the tag loops run zero times
        // instead of meeting null.
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        prefix = "";
        suffix = "";
        enabled = false;
        caption = "";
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
        if (!language.equals("")) {
            output.writeString(1, language);
        }
        if (!format.equals("")) {
            output.writeString(2, format);
        }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                // Null entries are skipped rather than written, so the count on the wire can be
                // lower than tags.length.
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (!prefix.equals("")) {
            output.writeString(4, prefix);
        }
        if (!suffix.equals("")) {
            output.writeString(5, suffix);
        }
        if (enabled) {
            output.writeBool(6, enabled);
        }
        if (!caption.equals("")) {
            output.writeString(7, caption);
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
        if (!language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, language);
        }
        if (!format.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, format);
        }
        if (tags != null && tags.length > 0) {
            // Counts only non-null tags, so the size matches what writeTo emits.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Each field-3 record carries a one-byte tag, since 26 fits in a single varint byte.
            // For example, tags ["ab", "c"] add 3 and 2 bytes for the length-prefixed strings plus
            // 2 tag bytes, 7 in all.
            size += 1 * dataCount;
        }
        if (!prefix.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, prefix);
        }
        if (!suffix.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, suffix);
        }
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, enabled);
        }
        if (!caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, caption);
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
    public Style mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    language = input.readString();
                    break;
                }
                case 18: {
                    format = input.readString();
                    break;
                }
                case 26: {
                    // Counts the consecutive field-3 records from the current one. With 1 tag held
                    // and 2 incoming, the new array has 3 slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        // Skips the repeated tag 26 between strings. The last string is read after
                        // the loop, so the tag after the run is left for the outer readTag.
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 34: {
                    prefix = input.readString();
                    break;
                }
                case 42: {
                    suffix = input.readString();
                    break;
                }
                // Tag 48 is field 6 as a varint (6 << 3 | 0).
                case 48: {
                    enabled = input.readBool();
                    break;
                }
                case 58: {
                    caption = input.readString();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
