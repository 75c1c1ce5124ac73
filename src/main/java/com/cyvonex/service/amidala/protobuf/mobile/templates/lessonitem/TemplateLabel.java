/*
 * Holds one labelled text entry of a lesson-item template as a nano protocol buffer message with
 * six fields: five strings and one unsigned 64-bit number. The constructor calls clear. writeTo
 * skips fields that are at their defaults, computeSerializedSize applies the same tests to report
 * the exact byte count, and mergeFrom reads tags until the input ends, with the last value read
 * for a field winning.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * There is no store for unknown fields, so fields this class does not know are dropped when parsed
 * and are absent when the message is written again.
 */
public final class TemplateLabel extends
        MessageNano {

    /**
     * Shared zero-length array, made at most once; volatile so other threads see it fully built.
     */
    private static volatile TemplateLabel[] _emptyArray;
    public static TemplateLabel[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // The second check under the lock stops two threads that passed the first check
                // from each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new TemplateLabel[0];
                }
            }
        }
        return _emptyArray;
    }

    // Field 1
    public String key;
    // Field 2
    public String value;
    // Field 3
    public String description;
    // Field 4
    public long priority;
    // Field 5
    public String iconUrl;
    // Field 6
    public String text;

    public TemplateLabel() {
        clear();
    }

    public TemplateLabel clear() {
        key = "";
        value = "";
        description = "";
        priority = 0L;
        iconUrl = "";
        text = "";
        // Setting cachedSize to -1 discards any size computed before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * All five string fields must be non-null, since equals is called on each; priority is written
     * as unsigned, so a negative value takes the full ten varint bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Field 1
        if (!key.equals("")) {
            output.writeString(1, key);
        }
        // Field 2
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        // Field 3
        if (!description.equals("")) {
            output.writeString(3, description);
        }
        // Field 4
        if (priority != 0L) {
            output.writeUInt64(4, priority);
        }
        // Field 5
        if (!iconUrl.equals("")) {
            output.writeString(5, iconUrl);
        }
        // Field 6
        if (!text.equals("")) {
            output.writeString(6, text);
        }
        super.writeTo(output);
    }

    /**
     * Keep each test identical to the one in writeTo; the runtime uses this total as the length
     * prefix when this message is nested.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        // Field 2
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        // Field 3
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        // Field 4
        if (priority != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, priority);
        }
        // Field 5
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, iconUrl);
        }
        // Field 6
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, text);
        }
        return size;
    }

    /**
     * Case labels are wire tags: 32 is field 4 as a varint (4 × 8 + 0), and 42 is field 5
     * length-delimited (5 × 8 + 2). A key that appears twice overwrites the earlier value.
     */
    @Override
    public TemplateLabel mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result marks an end-group tag and ends
                    // parsing of this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Field 1
                    key = input.readString();
                    break;
                }
                case 18: {
                    // Field 2
                    value = input.readString();
                    break;
                }
                case 26: {
                    // Field 3
                    description = input.readString();
                    break;
                }
                case 32: {
                    // Field 4
                    priority = input.readUInt64();
                    break;
                }
                case 42: {
                    // Field 5
                    iconUrl = input.readString();
                    break;
                }
                case 50: {
                    // Field 6
                    text = input.readString();
                    break;
                }
            }
        }
    }
}
