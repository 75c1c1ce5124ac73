/*
 * Holds one section of a lesson-item template as a nano protocol buffer message with thirty-one
 * fields. These are flags, strings, times and ordering numbers, three int fields that mergeFrom
 * limits to known values, a nested schedule, a repeated items array and a single footer action.
 * The constructor calls clear. writeTo emits non-default fields in field-number order, and
 * computeSerializedSize sums the same fields using matching tests. Fields 28 to 31 come last in
 * writeTo but first in computeSerializedSize and at the top of the mergeFrom switch.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassSchedule;

import java.io.IOException;

/**
 * With no unknown-field store, anything mergeFrom does not recognise is discarded and not written
 * back.
 */
public final class TemplateSection extends
        MessageNano {

    /**
     * Shared zero-length array, built at most once; volatile so a non-null read sees the finished
     * array.
     */
    private static volatile TemplateSection[] _emptyArray;
    public static TemplateSection[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the shared runtime lock so concurrent first callers create only
                // one array.
                if (_emptyArray == null) {
                    _emptyArray = new TemplateSection[0];
                }
            }
        }
        return _emptyArray;
    }

    // Field 1
    public boolean enabled;
    // Field 2
    public String title;
    // Field 3
    public String subtitle;
    // Field 4
    public OnlineClassSchedule schedule;
    // Field 5
    public boolean locked;
    // Field 6
    public long startTime;
    // Field 7
    public long endTime;
    // Field 8
    public int layout;
    // Field 9
    public boolean highlighted;
    // Field 10
    public String backgroundColor;
    // Field 11
    public long sortOrder;
    // Field 12
    public int alignment;
    // Field 13
    public String iconName;
    // Field 14
    public int size;
    // Field 15
    public String badge;
    // Field 16
    public String hint;
    // Field 17
    public String footerText;
    // Field 18
    public String caption;
    // Field 19
    public int rank;
    // Field 20
    public ClassTagInfo[] items;
    // Field 21
    public ClassTagInfo footerAction;
    // Field 22
    public boolean pinned;
    // Field 23
    public boolean hidden;
    // Field 24
    public int weight;
    // Field 25
    public boolean dismissible;
    // Field 26
    public String tooltip;
    // Field 27
    public boolean visited;
    /**
     * Fields 28 to 31 have no field comment; their numbers follow from the tags used for them in
     * writeTo and mergeFrom.
     */
    public boolean groupClass;
    public String feedbackUrl;
    /**
     * Read and written as a plain int32 with no check against known values, unlike layout,
     * alignment and size.
     */
    public int tnsStatus;
    /**
     * Encoded as int64, whereas startTime and endTime use uint64; mergeFrom reads it under tag 248
     * (31 × 8 + 0).
     */
    public long timeOffset;

    /**
     * Calling clear gives non-null strings and an empty items array, which writeTo requires.
     */
    public TemplateSection() {
        clear();
    }

    public TemplateSection clear() {
        enabled = false;
        title = "";
        subtitle = "";
        // schedule and footerAction default to null, which the write and size passes treat as
        // absent.
        schedule = null;
        locked = false;
        startTime = 0L;
        endTime = 0L;
        layout = 0;
        highlighted = false;
        backgroundColor = "";
        sortOrder = 0L;
        alignment = 0;
        iconName = "";
        // This assigns the field; computeSerializedSize has a local of the same name and must
        // reach this one through this.size.
        size = 0;
        badge = "";
        hint = "";
        footerText = "";
        caption = "";
        rank = 0;
        items = ClassTagInfo.emptyArray();
        footerAction = null;
        pinned = false;
        hidden = false;
        weight = 0;
        dismissible = false;
        tooltip = "";
        visited = false;
        groupClass = false;
        feedbackUrl = "";
        tnsStatus = 0;
        timeOffset = 0L;
        // Marks any cached size as stale, so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Every string field must be non-null here, since equals is called on each; fields at their
     * defaults are omitted entirely.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Field 1
        if (enabled != false) {
            output.writeBool(1, enabled);
        }
        // Field 2
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        // Field 3
        if (!subtitle.equals("")) {
            output.writeString(3, subtitle);
        }
        // Field 4
        if (schedule != null) {
            output.writeMessage(4, schedule);
        }
        // Field 5
        if (locked != false) {
            output.writeBool(5, locked);
        }
        // Field 6
        if (startTime != 0L) {
            output.writeUInt64(6, startTime);
        }
        // Field 7
        if (endTime != 0L) {
            output.writeUInt64(7, endTime);
        }
        // Field 8
        if (layout != 0) {
            // Writes whatever layout holds, including values outside the 0 to 4 that mergeFrom
            // accepts; as an int32, a negative value takes ten bytes.
            output.writeInt32(8, layout);
        }
        // Field 9
        if (highlighted != false) {
            output.writeBool(9, highlighted);
        }
        // Field 10
        if (!backgroundColor.equals("")) {
            output.writeString(10, backgroundColor);
        }
        // Field 11
        if (sortOrder != 0L) {
            output.writeUInt64(11, sortOrder);
        }
        // Field 12
        if (alignment != 0) {
            output.writeInt32(12, alignment);
        }
        // Field 13
        if (!iconName.equals("")) {
            output.writeString(13, iconName);
        }
        // Field 14
        if (size != 0) {
            output.writeInt32(14, size);
        }
        // Field 15
        if (!badge.equals("")) {
            output.writeString(15, badge);
        }
        // Field 16
        if (!hint.equals("")) {
            output.writeString(16, hint);
        }
        // Field 17
        if (!footerText.equals("")) {
            output.writeString(17, footerText);
        }
        // Field 18
        if (!caption.equals("")) {
            output.writeString(18, caption);
        }
        // Field 19
        if (rank != 0) {
            output.writeUInt32(19, rank);
        }
        // Field 20
        if (items != null && items.length > 0) {
            // One tag-20 record per non-null element; null elements are skipped here and in the
            // size pass.
            for (int i = 0; i < items.length; i++) {
                ClassTagInfo element = items[i];
                if (element != null) {
                    output.writeMessage(20, element);
                }
            }
        }
        // Field 21
        if (footerAction != null) {
            output.writeMessage(21, footerAction);
        }
        // Field 22
        if (pinned != false) {
            output.writeBool(22, pinned);
        }
        // Field 23
        if (hidden != false) {
            output.writeBool(23, hidden);
        }
        // Field 24
        if (weight != 0) {
            output.writeInt32(24, weight);
        }
        // Field 25
        if (dismissible != false) {
            output.writeBool(25, dismissible);
        }
        // Field 26
        if (!tooltip.equals("")) {
            output.writeString(26, tooltip);
        }
        // Field 27
        if (visited != false) {
            output.writeBool(27, visited);
        }
        // Fields 28 to 31 are written after field 27, so output stays in field-number order; their
        // tags exceed 127 and take two bytes each.
        if (this.groupClass) {
            output.writeBool(28, this.groupClass);
        }
        if (!this.feedbackUrl.equals("")) {
            output.writeString(29, this.feedbackUrl);
        }
        if (this.tnsStatus != 0) {
            output.writeInt32(30, this.tnsStatus);
        }
        if (this.timeOffset != 0) {
            output.writeInt64(31, this.timeOffset);
        }
        // Appends whatever the base class writes after the declared fields.
        super.writeTo(output);
    }

    /**
     * Only the total matters, so counting fields 28 to 31 first is harmless; what must hold is
     * that each test matches writeTo, because the runtime uses this total as the length prefix
     * when the message is nested.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timeOffset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(31, this.timeOffset);
        }
        if (this.tnsStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(30, this.tnsStatus);
        }
        if (!this.feedbackUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.feedbackUrl);
        }
        if (this.groupClass) {
            size += CodedOutputByteBufferNano.computeBoolSize(28, this.groupClass);
        }
        // Field 1
        if (enabled != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        }
        // Field 2
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        // Field 3
        if (!subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
        }
        // Field 4
        if (schedule != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, schedule);
        }
        // Field 5
        if (locked != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, locked);
        }
        // Field 6
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, startTime);
        }
        // Field 7
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, endTime);
        }
        // Field 8
        if (layout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, layout);
        }
        // Field 9
        if (highlighted != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, highlighted);
        }
        // Field 10
        if (!backgroundColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, backgroundColor);
        }
        // Field 11
        if (sortOrder != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(11, sortOrder);
        }
        // Field 12
        if (alignment != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, alignment);
        }
        // Field 13
        if (!iconName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, iconName);
        }
        // Field 14
        if (this.size != 0) {
            // The local running total named size shadows the field, so the field must be read as
            // this.size; a plain size here would test and add to the running total instead.
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.size);
        }
        // Field 15
        if (!badge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, badge);
        }
        // Field 16
        if (!hint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, hint);
        }
        // Field 17
        if (!footerText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, footerText);
        }
        // Field 18
        if (!caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, caption);
        }
        // Field 19
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(19, rank);
        }
        // Field 20
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ClassTagInfo element = items[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the element's own
                    // size.
                    size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                }
            }
        }
        // Field 21
        if (footerAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, footerAction);
        }
        // Field 22
        if (pinned != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(22, pinned);
        }
        // Field 23
        if (hidden != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(23, hidden);
        }
        // Field 24
        if (weight != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, weight);
        }
        // Field 25
        if (dismissible != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(25, dismissible);
        }
        // Field 26
        if (!tooltip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, tooltip);
        }
        // Field 27
        if (visited != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(27, visited);
        }
        return size;
    }

    /**
     * Case labels are wire tags. Fields 16 and above need two-byte tags: for example, field 16 as
     * a string gives 16 × 8 + 2 = 130, above the one-byte limit of 127. Label order does not
     * affect matching, so listing tags 224 to 248 first changes nothing.
     */
    @Override
    public TemplateSection mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 224 is field 28 as a varint (28 × 8 + 0); 234 is field 29 length-delimited (29 ×
                // 8 + 2).
                case 224:
                    this.groupClass = input.readBool();
                    break;
                case 234:
                    this.feedbackUrl = input.readString();
                    break;
                case 240:
                    this.tnsStatus = input.readInt32();
                    break;
                // 248 is field 31 as a varint, read as signed to match writeInt64.
                case 248:
                    this.timeOffset = input.readInt64();
                    break;
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped and lost; a false result means an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Field 1
                    enabled = input.readBool();
                    break;
                }
                case 18: {
                    // Field 2
                    title = input.readString();
                    break;
                }
                case 26: {
                    // Field 3
                    subtitle = input.readString();
                    break;
                }
                case 34: {
                    // Field 4
                    if (schedule == null) {
                        schedule = new OnlineClassSchedule();
                    }
                    input.readMessage(schedule);
                    break;
                }
                case 40: {
                    // Field 5
                    locked = input.readBool();
                    break;
                }
                case 48: {
                    // Field 6
                    startTime = input.readUInt64();
                    break;
                }
                case 56: {
                    // Field 7
                    endTime = input.readUInt64();
                    break;
                }
                case 64: {
                    // Field 8; unknown enum values are ignored
                    int value = input.readInt32();
                    // A value outside 0 to 4 leaves layout at its earlier value and is not kept
                    // anywhere, so it is lost on re-serialisation. Example: reading 7 into a fresh
                    // instance leaves layout at 0.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            layout = value;
                            break;
                        }
                    }
                    break;
                }
                case 72: {
                    // Field 9
                    highlighted = input.readBool();
                    break;
                }
                case 82: {
                    // Field 10
                    backgroundColor = input.readString();
                    break;
                }
                case 88: {
                    // Field 11
                    sortOrder = input.readUInt64();
                    break;
                }
                case 96: {
                    // Field 12; unknown enum values are ignored
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are kept; any other value leaves alignment unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            alignment = value;
                            break;
                        }
                    }
                    break;
                }
                case 106: {
                    // Field 13
                    iconName = input.readString();
                    break;
                }
                case 112: {
                    // Field 14; unknown enum values are ignored
                    int value = input.readInt32();
                    // Only 0 to 3 are kept; mergeFrom has no local named size, so this assigns the
                    // field.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            size = value;
                            break;
                        }
                    }
                    break;
                }
                case 122: {
                    // Field 15
                    badge = input.readString();
                    break;
                }
                case 130: {
                    // Field 16
                    hint = input.readString();
                    break;
                }
                case 138: {
                    // Field 17
                    footerText = input.readString();
                    break;
                }
                case 146: {
                    // Field 18
                    caption = input.readString();
                    break;
                }
                // 152 is field 19 as a varint (19 × 8 + 0), read as unsigned 32-bit into an int.
                case 152: {
                    // Field 19
                    rank = input.readUInt32();
                    break;
                }
                case 162: {
                    // Field 20
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i = items == null ? 0 : items.length;
                    ClassTagInfo[] newArray = new ClassTagInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // input.readTag() runs between elements but not after the last one, so the final
                    // element is read outside the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ClassTagInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ClassTagInfo();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 170: {
                    // Field 21
                    if (footerAction == null) {
                        footerAction = new ClassTagInfo();
                    }
                    input.readMessage(footerAction);
                    break;
                }
                case 176: {
                    // Field 22
                    pinned = input.readBool();
                    break;
                }
                case 184: {
                    // Field 23
                    hidden = input.readBool();
                    break;
                }
                // weight is kept exactly as read, with no range check.
                case 192: {
                    // Field 24
                    weight = input.readInt32();
                    break;
                }
                case 200: {
                    // Field 25
                    dismissible = input.readBool();
                    break;
                }
                case 210: {
                    // Field 26
                    tooltip = input.readString();
                    break;
                }
                // 216 is field 27 as a varint (27 × 8 + 0), the last tag before the fields handled
                // at the top of the switch.
                case 216: {
                    // Field 27
                    visited = input.readBool();
                    break;
                }
            }
        }
    }
}
