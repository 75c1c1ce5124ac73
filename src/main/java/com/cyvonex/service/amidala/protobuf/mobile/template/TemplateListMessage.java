/*
 * Encodes and decodes a protobuf message with the nano runtime: an ItemInfo header as field 1, an
 * enabled flag as field 2, a repeated Section list as field 3 and a title string as field 4. reset
 * sets each field to its default and marks the size as uncomputed. writeTo and
 * computeSerializedSize both skip default values and null list entries, so the size they give
 * agrees with the bytes written. mergeFrom adds decoded Sections after those already present and
 * overwrites the flag and the title.
 */
package com.cyvonex.service.amidala.protobuf.mobile.template;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Section;

import java.io.IOException;

public final class TemplateListMessage extends MessageNano {

    public ItemInfo       header;
    public boolean        enabled;
    public Section[] items;
    public String         title;


    public TemplateListMessage() {
        reset();
    }

    public TemplateListMessage reset() {
        header = null;
        enabled = false;
        // A zero-length array, not null, so the append in mergeFrom and the length checks start
        // from 0.
        items = Section.emptyArray();
        title = "";
        // -1 means no size is cached yet.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // false is the default and is not written; it reads back as false after reset.
        if (this.enabled != false) {
            output.writeBool(2, this.enabled);
        }
        // Each non-null Section becomes its own field-3 entry; a null or empty array writes
        // nothing.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Section element = this.items[i];
                // Null entries are skipped, so they disappear on a round trip and later indexes
                // shift down.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // title must be non-null, because equals is called on it.
        if (!this.title.equals("")) {
            output.writeString(4, this.title);
        }
        super.writeTo(output);
    }

    /**
     * Each test must match the one in writeTo(output), field by field.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (this.enabled != false) {
            // Worked size: a true flag is 1 tag byte plus 1 value byte, so 2.
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Section element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        return size;
    }

    public TemplateListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                    // existing header.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                // Tag 16 is field 2 as a varint.
                case 16:
                    enabled = input.readBool();
                    break;

                case 26: {
                    // Counts the tag already read plus the consecutive tag 26s after it, then
                    // rewinds, so nothing is consumed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    Section[] newArray;
                    // New Sections are placed after any already held, so merging twice
                    // concatenates the lists.
                    int i = items == null ? 0 : items.length;
                    newArray = new Section[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Each element but the last is followed by another tag 26 in the run, which is
                    // read and dropped here. For example, 0 held plus a run of 3 gives length 3:
                    // indices 0 and 1 are read in this loop and index 2 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new Section();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without taking a following tag, which is left for
                    // the outer loop.
                    newArray[i] = new Section();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                // Tag 34 is field 4, length-delimited; a later title replaces an earlier one.
                case 34:
                    title = input.readString();
                    break;

            }
        }
        return this;
    }
}
