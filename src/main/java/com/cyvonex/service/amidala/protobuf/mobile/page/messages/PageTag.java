/*
 * Models a page tag as a protobuf nano message: an optional header (field 1), a name string (field
 * 2), a repeated string list (field 3) and a boolean flag (field 4). writeTo and
 * computeSerializedSize omit defaults and null list entries in the same way. Unlike the message
 * lists in the other types, the size of the repeated strings is summed without tags and then one
 * tag byte is added per entry. readFrom merges input, appending values, and parseFrom builds a
 * fresh instance from a byte array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class PageTag extends MessageNano {
    public ItemInfo header;
    /**
     * Field 2. It must not be null, because output calls equals on it. An empty name is not
     * written.
     */
    public String name;
    /**
     * Field 3. clear sets this to an empty array, and parsing appends to it.
     */
    public String[] values;
    /**
     * Field 4. Only true is written, because false is the default.
     */
    public boolean enabled;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageTag() {
        this.clear();
    }

    public PageTag clear() {
        this.header = null;
        this.name = "";
        this.values = WireFormatNano.EMPTY_STRING_ARRAY;
        this.enabled = false;
        // The value -1 forces the size to be recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }

        int fieldData;
        // Null strings in values are skipped, matching computeSerializedSize, which counts only non-null entries.
        if (this.values != null && this.values.length > 0) {
            for(fieldData = 0; fieldData < this.values.length; ++fieldData) {
                String fieldData1 = this.values[fieldData];
                if (fieldData1 != null) {
                    output.writeString(3, fieldData1);
                }
            }
        }

        if (this.enabled) {
            output.writeBool(4, this.enabled);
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

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }

        int fieldData;
        int dataCount;
        if (this.values != null && this.values.length > 0) {
            fieldData = 0;
            dataCount = 0;

            for(int i = 0; i < this.values.length; ++i) {
                String data = this.values[i];
                if (data != null) {
                    ++dataCount;
                    // Adds each value's length prefix and bytes without its tag. For example, "ab"
                    // gives 1 + 2 = 3, and with one tag byte field 3 adds 4 in total.
                    fieldData += CodedOutputByteBufferNano.computeStringSizeNoTag(data);
                }
            }

            size += fieldData;
            // one tag byte per non-null value
            size += dataCount * 1;
        }

        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
        }

        return size;
    }

    public PageTag readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int fieldData;
            while(true) {
                // 0 ends the input. 10, 18 and 26 are fields 1 to 3, length-delimited. 32 is field
                // 4 as a varint.
                fieldData = input.readTag();
                switch(fieldData) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }

                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        // Counts the consecutive tag-26 strings without consuming them. For
                        // example, 1 existing value plus 2 records makes an array of 3, with index
                        // 0 copied.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.values == null ? 0 : this.values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }

                        // readTag after each string but the last consumes the next string's tag.
                        // The final string leaves the next tag for the outer loop.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        newArray[i] = input.readString();
                        this.values = newArray;
                        break;
                    case 32:
                        this.enabled = input.readBool();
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

    /**
     * Parses the whole byte array into a new PageTag through MessageNano.mergeFrom, which throws
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static PageTag parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PageTag(), data);
    }
}
