/*
 * Describes an item with an optional ItemInfo header, a name, an enabled flag, a value string and
 * a repeated list of string tags, fields 1 to 5 in the protobuf nano wire format. Scalars are
 * written only when they differ from their cleared default, while each non-null tag becomes its
 * own field-5 record. computeSerializedSize counts the tag list by summing the string payloads and
 * adding one tag byte per element, and it has to stay in step with the loop in writeTo. Parsing
 * appends incoming tags after any already present, so reusing an instance without clear
 * accumulates tags.
 */
package com.cyvonex.service.amidala.protobuf.mobile.session.tagging;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class TaggedItem extends MessageNano {

    public ItemInfo header;

    public String name;

    public boolean enabled;

    public String value;

    /**
     * Starts as the library's empty string array; null elements are skipped on write and so are
     * lost after a round trip.
     */
    public String[] tags;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public TaggedItem() {
        clear();
    }

    public TaggedItem clear() {
        this.header = null;
        this.name = "";
        this.enabled = false;
        this.value = "";
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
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
        if (this.enabled) {
            output.writeBool(3, this.enabled);
        }
        if (!this.value.equals("")) {
            output.writeString(4, this.value);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (String element : this.tags) {
                if (element != null) {
                    output.writeString(5, element);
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
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.value);
        }
        // A null or empty list adds nothing beyond the other fields.
        if (this.tags == null || this.tags.length <= 0) {
            return size;
        }
        // Counts the bytes of the strings with their length prefixes, not the field tags.
        int tagSize = 0;
        // Kept separately because each non-null element costs exactly one tag byte: tag 42 is
        // below 128 and so fits in a single varint byte.
        int dataCount = 0;
        for (String element : this.tags) {
            if (element != null) {
                dataCount++;
                // Each term is the length-prefix varint plus the UTF-8 byte count. Example: tags
                // "ab", null and "c" give 3 + 2 = 5 here and a count of 2, so 7 is added in total.
                tagSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
        }
        // One tag byte per non-null element.
        return (size + tagSize) + (dataCount * 1);
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public TaggedItem mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        if (this.header == null) {
                            this.header = new ItemInfo();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 24:
                        // readBool turns any nonzero varint into true.
                        this.enabled = input.readBool();
                        break;
                    case 34:
                        this.value = input.readString();
                        break;
                    case 42:
                        // Sizes a new array for the run of adjacent field-5 strings starting here
                        // and copies any earlier tags to the front. Example: 1 existing tag and a
                        // run of 2 give length 3, with slot 1 filled in the loop and slot 2 after
                        // it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.tags == null ? 0 : this.tags.length;
                        String[] newArray = new String[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        // Reading the next tag after each string but the last steps over the
                        // repeated field-5 tag; the tag after the last string is left for the
                        // outer readTag.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.tags = newArray;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
