/*
 * Models a page configuration as a protobuf nano message: an optional header in field 1 and a
 * repeated list of Tag2 groups in field 2. writeTo and computeSerializedSize skip the same null
 * header and null group entries, so the computed size matches the output. readFrom merges input
 * into the current state. It reuses an existing header and appends parsed groups after any already
 * held.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.Tag2;

import java.io.IOException;

public final class PageConfig extends MessageNano {
    /**
     * Field 1. Null means absent, and an absent header is neither written nor counted.
     */
    public ItemInfo header;
    /**
     * Field 2. clear sets this to an empty array. Parsing grows it, and a null entry is skipped on
     * output.
     */
    public Tag2[] groups;

    /**
     * Routes the generic MessageNano merge path to readFrom.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageConfig() {
        this.clear();
    }

    public PageConfig clear() {
        this.header = null;
        this.groups = Tag2.emptyArray();
        // The value -1 invalidates any cached size, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        int fieldData;
        // Null groups are skipped here and in computeSerializedSize alike, which keeps the computed size consistent
        // with the bytes written.
        if (this.groups != null && this.groups.length > 0) {
            for(fieldData = 0; fieldData < this.groups.length; ++fieldData) {
                Tag2 fieldData1 = this.groups[fieldData];
                if (fieldData1 != null) {
                    output.writeMessage(2, fieldData1);
                }
            }
        }

        super.writeTo(output);
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        if (this.groups != null && this.groups.length > 0) {
            for(int fieldData = 0; fieldData < this.groups.length; ++fieldData) {
                Tag2 data = this.groups[fieldData];
                if (data != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, data);
                }
            }
        }

        return size;
    }

    public PageConfig readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int fieldData;
            while(true) {
                // A tag of 0 means end of input. Tag 10 is field 1 and tag 18 is field 2, both
                // length-delimited.
                fieldData = input.readTag();
                switch(fieldData) {
                    case 0:
                        return this;
                    case 10:
                        // Reusing the header lets a second field-1 record merge into the first.
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }

                        input.readMessage(this.header);
                        break;
                    case 18:
                        // Counts the consecutive tag-18 records without consuming them. For
                        // example, one existing group plus two records gives an array of 3, with
                        // index 0 copied.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.groups == null ? 0 : this.groups.length;
                        Tag2[] newArray = new Tag2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }

                        // readTag between elements consumes the next record's tag. The last
                        // element skips it so the outer loop reads the following tag.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new Tag2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new Tag2();
                        input.readMessage(newArray[i]);
                        this.groups = newArray;
                        break;
                    default:
                        // Skips unknown fields, and stops at an end-group tag, for which
                        // parseUnknownField returns false.
                        if (WireFormatNano.parseUnknownField(input, fieldData)) {
                            break;
                        }

                        return this;
                }
            }
        }
    }
}
