/*
 * Holds a title, caption, subtitle and footer string plus an optional nested Media, and converts
 * them to and from the protobuf wire format with the nano runtime. writeTo and
 * computeSerializedSize walk fields 1 to 5 in field-number order and skip any field still at its
 * default, so both must test the same conditions. mergeFields reads the same fields back from a
 * stream. reset restores the state the constructor sets, so one instance can be reused for several
 * parses.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Media;

import java.io.IOException;

public final class TemplateItem extends MessageNano {
    /**
     * Shared zero-length array, built on the first emptyArray call; volatile so a thread that sees
     * it non-null also sees the finished array.
     */
    private static volatile TemplateItem[] emptyArrayCache = null;
    public Media body;
    public String caption;
    public String footer;
    public String subtitle;
    public String title;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Double-checked locking: the unlocked test is the fast path, and the second test under the
     * lock stops two racing threads from each creating an array, so every caller gets the same
     * instance.
     */
    public static TemplateItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TemplateItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TemplateItem() {
        this.title = "";
        this.body = null;
        this.caption = "";
        this.subtitle = "";
        this.footer = "";
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of using a stale total.
        this.cachedSize = -1;
    }

    public TemplateItem reset() {
        this.title = "";
        this.body = null;
        this.caption = "";
        this.subtitle = "";
        this.footer = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
        if (!this.caption.equals("")) {
            output.writeString(3, this.caption);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(4, this.subtitle);
        }
        if (!this.footer.equals("")) {
            output.writeString(5, this.footer);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class total, then adds tag, length prefix and payload for each
        // non-default field under exactly the tests writeTo uses.
        int i = super.computeSerializedSize();
        if (!this.title.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.body != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        if (!this.caption.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.caption);
        }
        if (!this.subtitle.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(4, this.subtitle);
        }
        if (!this.footer.equals("")) {
            return i + CodedOutputByteBufferNano.computeStringSize(5, this.footer);
        }
        return i;
    }

    /**
     * Tags are field number shifted left by three, OR wire type: 18 is field 2, type 2
     * (length-delimited). Tag 0 marks the end of input. A repeated string tag overwrites the
     * field, so the last value wins.
     */
    public TemplateItem mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    // Reuses an existing body, so a second field-2 entry merges into it instead of
                    // replacing it.
                    if (this.body == null) {
                        this.body = new Media();
                    }
                    input.readMessage(this.body);
                    break;
                case 26:
                    this.caption = input.readString();
                    break;
                case 34:
                    this.subtitle = input.readString();
                    break;
                case 42:
                    this.footer = input.readString();
                    break;
                default:
                    // Unknown tags are skipped; a false result (end-group tag) stops parsing and
                    // returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
