/*
 * Holds one block of a lesson-item template as a protocol buffer message on the nano runtime, and
 * converts it to and from the wire format. The constructor calls clear, so a new instance starts
 * with every field at its default. writeTo emits only fields that differ from their defaults, in
 * field-number order. computeSerializedSize applies the same tests to sum the same bytes.
 * mergeFrom reads tags until the input ends: it overwrites scalars and strings, appends to the two
 * repeated message arrays, and merges into an existing header.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.session.SessionItem;

import java.io.IOException;

/**
 * Extends MessageNano rather than an extendable base, so there is nowhere to keep unknown fields:
 * mergeFrom skips them and writeTo cannot emit them again.
 */
public final class TemplateBlock extends
        MessageNano {

    /**
     * One zero-length array shared by all callers and created at most once; volatile, so a thread
     * that sees it non-null also sees the finished array.
     */
    private static volatile TemplateBlock[] _emptyArray;
    public static TemplateBlock[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Locks on the runtime's shared lazy-init lock rather than on this class.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock so that two threads that both passed the first
                // check do not each create an array.
                if (_emptyArray == null) {
                    _emptyArray = new TemplateBlock[0];
                }
            }
        }
        return _emptyArray;
    }

    // Field 1
    public long duration;
    // Field 2
    public String title;
    // Field 3
    public boolean visible;
    // Field 4
    public String subtitle;
    // Field 5
    public com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo[] actions;
    // Field 6
    public long timeout;
    // Field 7
    public String imageUrl;
    // Field 8
    public String linkUrl;
    // Field 9
    public com.cyvonex.service.amidala.protobuf.models.session.SessionItem[] resources;
    // Field 10
    public String color;
    // Field 11
    public com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo header;
    // Field 12
    public String footer;
    // Field 13
    public String caption;
    // Field 14
    public boolean enabled;

    /**
     * Calling clear here means string fields start non-null and arrays start empty, which writeTo
     * and computeSerializedSize depend on.
     */
    public TemplateBlock() {
        clear();
    }

    /**
     * Resets an instance for reuse and returns this so calls can be chained.
     */
    public TemplateBlock clear() {
        duration = 0L;
        title = "";
        visible = false;
        subtitle = "";
        // Repeated fields start as shared empty arrays, not null, so the length checks in writeTo
        // and computeSerializedSize see zero and write nothing.
        actions = ClassTagInfo.emptyArray();
        timeout = 0L;
        imageUrl = "";
        linkUrl = "";
        resources = SessionItem.getEmptyArray();
        color = "";
        // header is the only field whose default is null; the write and size passes treat null as
        // absent.
        header = null;
        footer = "";
        caption = "";
        enabled = false;
        // A cachedSize of -1 marks any earlier computed size as stale, so the next size request
        // recomputes it from the cleared fields.
        cachedSize = -1;
        return this;
    }

    /**
     * Every string field must be non-null here, since equals is called on each; a field holding 0,
     * false, an empty string, null or an empty array writes nothing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Field 1
        if (duration != 0L) {
            output.writeUInt64(1, duration);
        }
        // Field 2
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        // Field 3
        if (visible != false) {
            output.writeBool(3, visible);
        }
        // Field 4
        if (!subtitle.equals("")) {
            output.writeString(4, subtitle);
        }
        // Field 5
        if (actions != null && actions.length > 0) {
            // Each element becomes its own tag-5 record; null elements are skipped, and the size
            // pass skips them too.
            for (int i = 0; i < actions.length; i++) {
                ClassTagInfo element = actions[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        // Field 6
        if (timeout != 0L) {
            output.writeUInt64(6, timeout);
        }
        // Field 7
        if (!imageUrl.equals("")) {
            output.writeString(7, imageUrl);
        }
        // Field 8
        if (!linkUrl.equals("")) {
            output.writeString(8, linkUrl);
        }
        // Field 9
        if (resources != null && resources.length > 0) {
            for (int i = 0; i < resources.length; i++) {
                SessionItem element = resources[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        // Field 10
        if (!color.equals("")) {
            output.writeString(10, color);
        }
        // Field 11
        if (header != null) {
            output.writeMessage(11, header);
        }
        // Field 12
        if (!footer.equals("")) {
            output.writeString(12, footer);
        }
        // Field 13
        if (!caption.equals("")) {
            output.writeString(13, caption);
        }
        // Field 14
        if (enabled != false) {
            output.writeBool(14, enabled);
        }
        // Appends whatever the base class writes after the declared fields.
        super.writeTo(output);
    }

    /**
     * Must count exactly the bytes writeTo emits, because the runtime uses this total as the
     * length prefix when the message is nested in another; a field added to writeTo needs the same
     * test here.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1
        if (duration != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, duration);
        }
        // Field 2
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        // Field 3
        if (visible != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, visible);
        }
        // Field 4
        if (!subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, subtitle);
        }
        // Field 5
        if (actions != null && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                ClassTagInfo element = actions[i];
                if (element != null) {
                    // computeMessageSize covers the tag, the length prefix and the nested
                    // message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        // Field 6
        if (timeout != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, timeout);
        }
        // Field 7
        if (!imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, imageUrl);
        }
        // Field 8
        if (!linkUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, linkUrl);
        }
        // Field 9
        if (resources != null && resources.length > 0) {
            for (int i = 0; i < resources.length; i++) {
                SessionItem element = resources[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        // Field 10
        if (!color.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, color);
        }
        // Field 11
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, header);
        }
        // Field 12
        if (!footer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, footer);
        }
        // Field 13
        if (!caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, caption);
        }
        // Field 14
        if (enabled != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, enabled);
        }
        return size;
    }

    /**
     * Merges into the current contents instead of replacing them. Case labels are wire tags, the
     * field number times 8 plus the wire type: 18 is field 2 with type 2 (length-delimited), and
     * 24 is field 3 with type 0 (varint).
     */
    @Override
    public TemplateBlock mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and their contents discarded; a false result means
                    // an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Field 1
                    duration = input.readUInt64();
                    break;
                }
                case 18: {
                    // Field 2
                    title = input.readString();
                    break;
                }
                case 24: {
                    // Field 3
                    visible = input.readBool();
                    break;
                }
                case 34: {
                    // Field 4
                    subtitle = input.readString();
                    break;
                }
                case 42: {
                    // Field 5
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = actions == null ? 0 : actions.length;
                    ClassTagInfo[] newArray = new ClassTagInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(actions, 0, newArray, 0, i);
                    }
                    // input.readTag() is called between elements but not after the last one, which is
                    // why the final element is read outside the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ClassTagInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ClassTagInfo();
                    input.readMessage(newArray[i]);
                    actions = newArray;
                    break;
                }
                case 48: {
                    // Field 6
                    timeout = input.readUInt64();
                    break;
                }
                case 58: {
                    // Field 7
                    imageUrl = input.readString();
                    break;
                }
                case 66: {
                    // Field 8
                    linkUrl = input.readString();
                    break;
                }
                case 74: {
                    // Field 9
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = resources == null ? 0 : resources.length;
                    SessionItem[] newArray = new SessionItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(resources, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SessionItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SessionItem();
                    input.readMessage(newArray[i]);
                    resources = newArray;
                    break;
                }
                case 82: {
                    // Field 10
                    color = input.readString();
                    break;
                }
                case 90: {
                    // Field 11
                    if (header == null) {
                        header = new ClassTagInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                case 98: {
                    // Field 12
                    footer = input.readString();
                    break;
                }
                case 106: {
                    // Field 13
                    caption = input.readString();
                    break;
                }
                case 112: {
                    // Field 14
                    enabled = input.readBool();
                    break;
                }
            }
        }
    }
}
