/*
 * Models a page section as a protobuf nano message: an optional header in field 1, a repeated
 * OptionItem list in field 2 and an optional ConfigBlock in field 3. writeTo emits the fields in
 * field-number order and omits nulls. computeSerializedSize counts exactly the same entries, so
 * the two agree. readFrom merges input into the existing state: nested messages already present
 * are reused, and parsed options are appended after the current ones.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ConfigBlock;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.OptionItem;

import java.io.IOException;

public final class PageSection extends MessageNano {
    /**
     * Field 1. A null header is neither written nor counted.
     */
    public ItemInfo header;
    /**
     * Field 2. clear sets this to an empty array. A null element is skipped on output, so it is
     * lost on a round trip.
     */
    public OptionItem[] options;
    /**
     * Field 3. Null means absent.
     */
    public ConfigBlock config;

    /**
     * Sends generic MessageNano merges through readFrom.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageSection() {
        this.clear();
    }

    public PageSection clear() {
        this.header = null;
        this.options = OptionItem.emptyArray();
        this.config = null;
        // The value -1 marks the cached size as stale, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        int fieldData;
        // Null options are skipped here and in computeSerializedSize. The two must agree so the cached size matches
        // the output.
        if (this.options != null && this.options.length > 0) {
            for(fieldData = 0; fieldData < this.options.length; ++fieldData) {
                OptionItem fieldData1 = this.options[fieldData];
                if (fieldData1 != null) {
                    output.writeMessage(2, fieldData1);
                }
            }
        }

        if (this.config != null) {
            output.writeMessage(3, this.config);
        }

        super.writeTo(output);
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    protected int computeSerializedSize() {
        // Adds the tagged length of each non-null field and element, mirroring the checks in
        // writeTo.
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        if (this.options != null && this.options.length > 0) {
            for(int fieldData = 0; fieldData < this.options.length; ++fieldData) {
                OptionItem data = this.options[fieldData];
                if (data != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, data);
                }
            }
        }

        if (this.config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.config);
        }

        return size;
    }

    public PageSection readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int fieldData;
            while(true) {
                // 0 signals end of input. 10, 18 and 26 are fields 1, 2 and 3, each
                // length-delimited.
                fieldData = input.readTag();
                switch(fieldData) {
                    case 0:
                        return this;
                    case 10:
                        // Reusing an existing header makes a repeated field-1 record merge into
                        // it.
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }

                        input.readMessage(this.header);
                        break;
                    case 18:
                        // Counts the run of consecutive tag-18 records without consuming them. For
                        // example, 0 existing options and 2 records give an array of 2: index 0 is
                        // read and followed by readTag, and index 1 is read last.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.options == null ? 0 : this.options.length;
                        OptionItem[] newArray = new OptionItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.options, 0, newArray, 0, i);
                        }

                        // The readTag after each element but the last consumes the next element's
                        // tag, which keeps the stream aligned with the outer loop.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new OptionItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new OptionItem();
                        input.readMessage(newArray[i]);
                        this.options = newArray;
                        break;
                    case 26:
                        // As with header, an existing config is merged into rather than replaced.
                        if (this.config == null) {
                            this.config = new ConfigBlock();
                        }

                        input.readMessage(this.config);
                        break;
                    default:
                        // Skips unknown fields, and returns at an end-group tag, where
                        // parseUnknownField gives false.
                        if (WireFormatNano.parseUnknownField(input, fieldData)) {
                            break;
                        }

                        return this;
                }
            }
        }
    }
}
