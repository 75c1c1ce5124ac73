/*
 * Models a page block as a protobuf nano message with six fields, numbered 1 to 6 on the wire: two
 * nested messages, two repeated message lists, a string and one more optional message. MessageNano
 * sizes the output with computeSerializedSize, then writes it with writeTo. readFrom merges wire
 * data into the current fields. writeTo and computeSerializedSize skip the same default values and
 * null entries, so the reported size matches the bytes written. Parsing appends to the repeated
 * arrays and reuses nested messages that are already present, so data merges into them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateLabel;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Option;

import java.io.IOException;

public final class PageBlock extends MessageNano {
    /**
     * Field 1. Null means absent, and an absent header is neither written nor counted in the size.
     */
    public ItemInfo header;
    public TemplateSection section;
    /**
     * Field 3. clear sets this to an empty array, and parsing grows it by appending.
     */
    public Option[] items;
    public TemplateLabel[] tags;
    /**
     * Field 5. It must not be null, because writeTo and computeSerializedSize call equals on it.
     * The empty string is the default and is never written.
     */
    public String title;
    public Option extra;

    /**
     * Delegates to readFrom, so the generic MessageNano parsing entry points fill this type.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageBlock() {
        // Puts every field at its default before first use.
        this.clear();
    }

    public PageBlock clear() {
        this.header = null;
        this.section = null;
        this.items = Option.emptyArray();
        this.tags = TemplateLabel.emptyArray();
        this.title = "";
        this.extra = null;
        // The value -1 marks the cached size as unknown, so the next size query recomputes it
        // instead of reusing a figure from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        if (this.section != null) {
            output.writeMessage(2, this.section);
        }

        int fieldData;
        // Null entries are skipped here and in computeSerializedSize alike. Both must skip the same entries or the
        // computed size will not match the bytes written.
        if (this.items != null && this.items.length > 0) {
            for(fieldData = 0; fieldData < this.items.length; ++fieldData) {
                Option fieldData1 = this.items[fieldData];
                if (fieldData1 != null) {
                    output.writeMessage(3, fieldData1);
                }
            }
        }

        if (this.tags != null && this.tags.length > 0) {
            for(fieldData = 0; fieldData < this.tags.length; ++fieldData) {
                TemplateLabel fieldData2 = this.tags[fieldData];
                if (fieldData2 != null) {
                    output.writeMessage(4, fieldData2);
                }
            }
        }

        // An empty title matches the default, so it is left off the wire; a reader that sees no
        // field 5 keeps "" as well.
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }

        if (this.extra != null) {
            output.writeMessage(6, this.extra);
        }

        super.writeTo(output);
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    protected int computeSerializedSize() {
        // Starts from the base class total, then adds the tagged size of each field that writeTo
        // would emit.
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        if (this.section != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.section);
        }

        int fieldData;
        if (this.items != null && this.items.length > 0) {
            for(fieldData = 0; fieldData < this.items.length; ++fieldData) {
                Option data = this.items[fieldData];
                if (data != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, data);
                }
            }
        }

        if (this.tags != null && this.tags.length > 0) {
            for(fieldData = 0; fieldData < this.tags.length; ++fieldData) {
                TemplateLabel fieldData1 = this.tags[fieldData];
                if (fieldData1 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, fieldData1);
                }
            }
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }

        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.extra);
        }

        return size;
    }

    public PageBlock readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int fieldData;
            while(true) {
                // readTag returns 0 at the end of input. Any other tag is the field number shifted
                // left three bits plus the wire type: 10 is field 1, and 50 is field 6, both
                // length-delimited (wire type 2).
                fieldData = input.readTag();
                switch(fieldData) {
                    case 0:
                        return this;
                    case 10:
                        // An existing header is kept, so a repeated field-1 record merges into it
                        // rather than replacing it.
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }

                        input.readMessage(this.header);
                        break;
                    case 18:
                        if (this.section == null) {
                            this.section = new TemplateSection();
                        }

                        input.readMessage(this.section);
                        break;
                    case 26:
                        // Counts the consecutive tag-26 records ahead without consuming them. The
                        // first of their tags was already read above, so the loop reads a tag only
                        // between elements.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.items == null ? 0 : this.items.length;
                        // Appends to what is already there. For example, with 2 existing items and
                        // 3 consecutive records, the new array has 5 slots, indices 0 and 1 are
                        // copied, and indices 2 to 4 are parsed.
                        Option[] newArray = new Option[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // Each element except the last is followed by readTag, which consumes the
                        // next record's tag. The last element's successor tag is left for the
                        // outer readTag.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new Option();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new Option();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    case 34:
                        // Uses the same append scheme as items, applied to field 4.
                        int fieldData2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int fieldData1 = this.tags == null ? 0 : this.tags.length;
                        TemplateLabel[] newArray1 = new TemplateLabel[fieldData1 + fieldData2];
                        if (fieldData1 != 0) {
                            System.arraycopy(this.tags, 0, newArray1, 0, fieldData1);
                        }

                        for(; fieldData1 < newArray1.length - 1; ++fieldData1) {
                            newArray1[fieldData1] = new TemplateLabel();
                            input.readMessage(newArray1[fieldData1]);
                            input.readTag();
                        }

                        newArray1[fieldData1] = new TemplateLabel();
                        input.readMessage(newArray1[fieldData1]);
                        this.tags = newArray1;
                        break;
                    case 42:
                        // A later field-5 record overwrites an earlier title.
                        this.title = input.readString();
                        break;
                    case 50:
                        if (this.extra == null) {
                            this.extra = new Option();
                        }

                        input.readMessage(this.extra);
                        break;
                    default:
                        // Unknown fields are skipped. parseUnknownField returns false for an
                        // end-group tag, and that ends this message.
                        if (WireFormatNano.parseUnknownField(input, fieldData)) {
                            break;
                        }

                        return this;
                }
            }
        }
    }
}
