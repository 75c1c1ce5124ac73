/*
 * TemplateBundle carries an optional ItemInfo header, three strings (name, category, description)
 * and a repeated list of EmptyRequest messages, as nano protobuf fields 1 to 5. writeTo and
 * computeSerializedSize skip each string that equals the empty string and skip null messages, so
 * both sides count exactly the records written. mergeFrom replaces strings with the last value
 * read, merges into an existing header and appends parsed items after any already held.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;

import java.io.IOException;

public final class TemplateBundle extends MessageNano {
    public ItemInfo header;
    public String name;
    public String category;
    public String description;
    public EmptyRequest[] items;

    public TemplateBundle() {
        this.clear();
    }

    /**
     * writeTo and computeSerializedSize call equals on each string, so these fields must be
     * non-null; clear() gives them the empty string.
     */
    public TemplateBundle clear() {
        this.header = null;
        this.name = "";
        this.category = "";
        this.description = "";
        this.items = EmptyRequest.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // An empty string is the default and is not written, so an empty name and an absent one
        // read back the same.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.category.equals("")) {
            output.writeString(3, this.category);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final EmptyRequest element = this.items[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (!this.name.equals("")) {
            // computeStringSize counts the tag, the UTF-8 byte length as a varint and the bytes,
            // so a three-letter ASCII name costs 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.category);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final EmptyRequest element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public TemplateBundle mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2; each read
                    // replaces the current string.
                    this.name = input.readString();
                    continue;
                }
                case 26: {
                    this.category = input.readString();
                    continue;
                }
                case 34: {
                    this.description = input.readString();
                    continue;
                }
                case 42: {
                    // grow the array and read the consecutive repeated elements into it
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // With 1 item held and 2 tag-42 records next, arrayLength is 2 and the array
                    // has 3 slots: slot 0 is copied and slots 1 and 2 are parsed.
                    int i = (this.items == null) ? 0 : this.items.length;
                    final EmptyRequest[] newArray = new EmptyRequest[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by input.readTag(). The last is read below
                    // without that call, so the outer loop's own tag read sees what comes after
                    // the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new EmptyRequest();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new EmptyRequest();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    continue;
                }
                default: {
                    // Unrecognised tags, such as field 6 or a known field sent with another wire
                    // type, are skipped; false from parseUnknownField means an end-group tag and
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
