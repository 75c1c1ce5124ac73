/*
 * Holds one response message for the protobuf nano runtime and converts it to and from the wire
 * format. clear gives every field its default. writeTo emits only non-default fields, in
 * field-number order 1 to 11. computeSerializedSize sums the encoded sizes of exactly those
 * fields, and the runtime relies on that total to size buffers and length prefixes before writeTo
 * runs. readFrom merges tagged input into the current values, and parseFrom fills a fresh instance
 * through mergeFrom, which delegates to readFrom.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateBlock;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;

import java.io.IOException;

public final class ContentResponse extends MessageNano {
    public int mode;
    public String title;
    public Template[] templates;
    public TemplateBlock[] upcomingClasses;
    public ItemInfo header;
    public com.cyvonex.service.amidala.protobuf.mobile.templates.layout.lessonitem.model.Section todoTabs;
    public BadgeInfo resource;
    public String note;
    public String referralUrl;
    public String todoListTitle;
    public int todoListCount;

    /**
     * Routes the runtime's generic entry point, used by MessageNano.mergeFrom and by nested
     * readMessage calls, to readFrom, returning the same instance.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * A new instance matches one that has just been cleared, so serializing it right away writes
     * none of its own fields.
     */
    public ContentResponse() {
        clear();
    }

    /**
     * Strings reset to "" and arrays to empty arrays rather than null, because writeTo and computeSerializedSize
     * call equals on the strings and would throw NullPointerException on null. A cachedSize of -1
     * marks the size as not yet computed.
     */
    public final ContentResponse clear() {
        this.header = null;
        this.templates = Template.emptyArray();
        this.upcomingClasses = TemplateBlock.emptyArray();
        this.mode = 0;
        this.title = "";
        this.todoTabs = null;
        this.resource = null;
        this.note = "";
        referralUrl = "";
        todoListTitle = "";
        todoListCount = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each field is guarded so defaults (0, "", null) are not written and null array elements are
     * skipped. A templates array {a, null, b} writes two field-2 entries, and parsing them back
     * gives a two-element array. A field left at its default and an absent field therefore read
     * back the same.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // The null test covers a caller assigning null directly; clear itself always leaves an
        // empty array.
        if (this.templates != null && this.templates.length > 0) {
            for (int i = 0; i < this.templates.length; i++) {
                Template template = this.templates[i];
                if (template != null) {
                    output.writeMessage(2, template);
                }
            }
        }
        if (this.upcomingClasses != null && this.upcomingClasses.length > 0) {
            for (int i2 = 0; i2 < this.upcomingClasses.length; i2++) {
                TemplateBlock templateBlock = this.upcomingClasses[i2];
                if (templateBlock != null) {
                    output.writeMessage(3, templateBlock);
                }
            }
        }
        if (this.mode != 0) {
            output.writeInt32(4, this.mode);
        }
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }
        if (this.todoTabs != null) {
            output.writeMessage(6, this.todoTabs);
        }
        if (this.resource != null) {
            output.writeMessage(7, this.resource);
        }
        if (!this.note.equals("")) {
            output.writeString(8, this.note);
        }
        if (!this.referralUrl.equals("")) {
            output.writeString(9, this.referralUrl);
        }
        if (!this.todoListTitle.equals("")) {
            output.writeString(10, this.todoListTitle);
        }
        if (this.todoListCount != 0) {
            output.writeInt32(11, this.todoListCount);
        }
        // Runs after field 11, so anything the base class emits follows the declared fields.
        super.writeTo(output);
    }

    /**
     * Adds the same guarded terms that writeTo writes, so the total matches its bytes. The order
     * of addition differs from the write order, which a sum does not depend on. For example, with
     * only title = "abc" set, the total is 1 tag byte + 1 length byte + 3 bytes = 5.
     */
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.todoListCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(11, this.todoListCount);
        }
        if (!this.todoListTitle.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.todoListTitle);
        }
        if (!this.referralUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.referralUrl);
        }
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.templates != null && this.templates.length > 0) {
            for (int i = 0; i < this.templates.length; i++) {
                Template template = this.templates[i];
                if (template != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, template);
                }
            }
        }
        if (this.upcomingClasses != null && this.upcomingClasses.length > 0) {
            for (int i2 = 0; i2 < this.upcomingClasses.length; i2++) {
                TemplateBlock templateBlock = this.upcomingClasses[i2];
                if (templateBlock != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, templateBlock);
                }
            }
        }
        if (this.mode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        if (this.todoTabs != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, this.todoTabs);
        }
        if (this.resource != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, this.resource);
        }
        // The last string term is returned directly instead of added and then returned, which
        // gives the same total.
        if (!this.note.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.note);
        }
        return computeSerializedSize;
    }

    /**
     * Loops until readTag returns 0 (end of input) or parseUnknownField refuses a tag. Each tag
     * matches at most one branch, so checking fields 11, 10 and 9 first does not change the
     * result. Scalars and strings overwrite, message fields merge into any existing instance, and
     * repeated fields append to what they already hold.
     */
    public final ContentResponse readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 88) {
                this.todoListCount = input.readInt32();
                continue;
            }
            if (tag == 82) {
                this.todoListTitle = input.readString();
                continue;
            }
            if (tag == 74) {
                this.referralUrl = input.readString();
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reusing an existing header makes a second field-1 occurrence merge into the same
                // ItemInfo instead of replacing it.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                // Counts the field-2 entries that follow each other from the current position,
                // including the one whose tag was just read, then rewinds. With three in a row,
                // count is 3. If templates already held 2 elements from an earlier run, the new
                // array has 5 slots and the old 2 are copied to its front.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length = this.templates == null ? 0 : this.templates.length;
                Template[] templateArr = new Template[(count + length)];
                if (length != 0) {
                    System.arraycopy(this.templates, 0, templateArr, 0, length);
                }
                // Every element but the last is followed by a call to input.readTag(). The last element
                // is read after the loop without one, so the next call happens at the top of the
                // outer loop.
                while (length < templateArr.length - 1) {
                    templateArr[length] = new Template();
                    input.readMessage(templateArr[length]);
                    input.readTag();
                    length++;
                }
                templateArr[length] = new Template();
                input.readMessage(templateArr[length]);
                this.templates = templateArr;
            } else if (tag == 26) {
                // Same append pattern as field 2, applied to upcomingClasses under tag 26 (field 3).
                int count2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int length2 = this.upcomingClasses == null ? 0 : this.upcomingClasses.length;
                TemplateBlock[] templateBlockArr = new TemplateBlock[(count2 + length2)];
                if (length2 != 0) {
                    System.arraycopy(this.upcomingClasses, 0, templateBlockArr, 0, length2);
                }
                while (length2 < templateBlockArr.length - 1) {
                    templateBlockArr[length2] = new TemplateBlock();
                    input.readMessage(templateBlockArr[length2]);
                    input.readTag();
                    length2++;
                }
                templateBlockArr[length2] = new TemplateBlock();
                input.readMessage(templateBlockArr[length2]);
                this.upcomingClasses = templateBlockArr;
            } else if (tag == 32) {
                this.mode = input.readInt32();
            } else if (tag == 42) {
                this.title = input.readString();
            } else if (tag == 50) {
                // As with header, another field-6 occurrence merges into the existing instance.
                if (this.todoTabs == null) {
                    this.todoTabs = new com.cyvonex.service.amidala.protobuf.mobile.templates.layout.lessonitem.model.Section();
                }
                input.readMessage(this.todoTabs);
            } else if (tag == 58) {
                // Another field-7 occurrence likewise merges into the existing BadgeInfo.
                if (this.resource == null) {
                    this.resource = new BadgeInfo();
                }
                input.readMessage(this.resource);
            } else if (tag == 66) {
                this.note = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance. Malformed or truncated data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ContentResponse(), data);
    }
}
