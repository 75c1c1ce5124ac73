/*
 * Describes a display template as protobuf nano fields 1 to 15: an id, title texts, start, end and
 * update times, four URL strings, a nested Appearance, a layout type, a repeated list of Item2
 * entries, a nested Style and a footer. writeTo emits the fields in number order and skips
 * defaults: 0 numbers, empty strings, null messages and null items. computeSerializedSize must
 * test the same conditions as writeTo so the cached size matches the bytes. mergeFieldsFrom merges
 * into nested messages already present, appends incoming items, and keeps layoutType only for the
 * values 0 to 3.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.display.model.Appearance;

import java.io.IOException;

public final class Template2 extends MessageNano {

    /**
     * 默认实例数组
     */
    private static volatile Template2[] cachedTemplates;
    public long templateId;
    public String title;
    public String subtitle;
    public long startTime;
    public long endTime;
    public long updateTime;
    public String coverUrl;
    public String iconUrl;
    public String backgroundUrl;
    public String linkUrl;
    /**
     * Null means absent. It is written only when set, and parsing creates it on first use.
     */
    public Appearance appearance;
    /**
     * Written as int32 whenever non-zero. writeTo does not restrict it to 0 to 3; only parsing
     * does.
     */
    public int layoutType;
    public Item2[] items;
    public Style style;
    public String footer;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    /**
     * 获取默认实例数组
     *
     * @return 默认实例数组
     */
    public static Template2[] emptyArray() {
        // Lazily initializes the empty array
        if (cachedTemplates == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedTemplates == null) {
                    cachedTemplates = new Template2[0];
                }
            }
        }
        return cachedTemplates;
    }

    public Template2() {
        clear();
    }

    /**
     * 清除自身属性
     *
     * @return 本身
     */
    public Template2 clear() {
        templateId = 0;
        title = "";
        subtitle = "";
        startTime = 0;
        endTime = 0;
        updateTime = 0;
        coverUrl = "";
        iconUrl = "";
        backgroundUrl = "";
        linkUrl = "";
        // Nested messages are reset to null rather than to fresh instances, so a cleared template
        // writes neither field 11 nor field 14.
        appearance = null;
        layoutType = 0;
        // Shares Item2's zero-length array, so a cleared template writes no item records.
        items = Item2.emptyArray();
        style = null;
        footer = "";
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
        if (templateId != 0) {
            output.writeInt64(1, templateId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!subtitle.equals("")) {
            output.writeString(3, subtitle);
        }
        if (startTime != 0) {
            output.writeInt64(4, startTime);
        }
        if (endTime != 0) {
            output.writeInt64(5, endTime);
        }
        if (updateTime != 0) {
            output.writeInt64(6, updateTime);
        }
        if (!coverUrl.equals("")) {
            output.writeString(7, coverUrl);
        }
        if (!iconUrl.equals("")) {
            output.writeString(8, iconUrl);
        }
        if (!backgroundUrl.equals("")) {
            output.writeString(9, backgroundUrl);
        }
        if (!linkUrl.equals("")) {
            output.writeString(10, linkUrl);
        }
        if (appearance != null) {
            // The nested message is written as its length followed by its own bytes, so its own
            // size computation must agree with its writeTo.
            output.writeMessage(11, appearance);
        }
        if (layoutType != 0) {
            // int32 values are encoded as varints, so 0 to 3 take one byte after the one-byte tag
            // 96.
            output.writeInt32(12, layoutType);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item2 element = items[i];
                if (element != null) {
                    // Each non-null item becomes its own field-13 record, and null slots leave no
                    // trace on the wire.
                    output.writeMessage(13, element);
                }
            }
        }
        if (style != null) {
            output.writeMessage(14, style);
        }
        if (!footer.equals("")) {
            output.writeString(15, footer);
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
        if (templateId != 0) {
            // Ids and times use int64 varints, so their size grows with magnitude. For example,
            // values 1 to 127 take one byte plus the one-byte tag.
            size += CodedOutputByteBufferNano.computeInt64Size(1, templateId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (!subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
        }
        if (startTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, startTime);
        }
        if (endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, endTime);
        }
        if (updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, updateTime);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, coverUrl);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, iconUrl);
        }
        if (!backgroundUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, backgroundUrl);
        }
        if (!linkUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, linkUrl);
        }
        if (appearance != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(11, appearance);
        }
        if (layoutType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, layoutType);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item2 element = items[i];
                if (element != null) {
                    // Skips null items exactly as writeTo does, so the totals agree.
                    size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                }
            }
        }
        if (style != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, style);
        }
        if (!footer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, footer);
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
    public Template2 mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    templateId = input.readInt64();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    subtitle = input.readString();
                    break;
                }
                case 32: {
                    startTime = input.readInt64();
                    break;
                }
                case 40: {
                    endTime = input.readInt64();
                    break;
                }
                case 48: {
                    updateTime = input.readInt64();
                    break;
                }
                case 58: {
                    coverUrl = input.readString();
                    break;
                }
                case 66: {
                    iconUrl = input.readString();
                    break;
                }
                case 74: {
                    backgroundUrl = input.readString();
                    break;
                }
                case 82: {
                    linkUrl = input.readString();
                    break;
                }
                // Tag 90 is field 11, length-delimited (11 << 3 | 2).
                case 90: {
                    // A second field-11 record merges into the existing Appearance instead of
                    // replacing it, as protobuf merge rules do for singular message fields.
                    if (appearance == null) {
                        appearance = new Appearance();
                    }
                    input.readMessage(appearance);
                    break;
                }
                case 96: {
                    int value = input.readInt32();
                    // Only the known values 0..3 are accepted
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            layoutType = value;
                            break;
                        // An out-of-range value such as 7 is dropped without error. layoutType
                        // keeps whatever it held before, which is 0 on a fresh message.
                        default:
                            break;
                    }
                    break;
                }
                case 106: {
                    // Counts the run of consecutive field-13 records. With 2 items held and 1
                    // incoming, the loop body runs zero times and only index 2 is read after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int i = items == null ? 0 : items.length;
                    Item2[] newArray = new Item2[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Item2();
                        input.readMessage(newArray[i]);
                        // Consumes the tag 106 that separates records. The last record is read
                        // without it, so the following tag is left for the outer loop.
                        input.readTag();
                    }
                    newArray[i] = new Item2();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                // Tag 114 is field 14, length-delimited. As with appearance, an existing Style is
                // merged into rather than replaced.
                case 114: {
                    if (style == null) {
                        style = new Style();
                    }
                    input.readMessage(style);
                    break;
                }
                // Tag 122 is field 15, the footer string.
                case 122: {
                    footer = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped. An end-group tag makes parseUnknownField return
                    // false and ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
