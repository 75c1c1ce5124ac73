/*
 * Encodes a message with an ItemInfo at field 1, an int kind at field 2, a name at field 3 and a
 * repeated string list tags at field 4, in protobuf nano form. writeTo and computeSerializedSize
 * skip defaults and null tags under the same tests, and computeSerializedSize sizes the tag list
 * in one pass. mergeFrom appends decoded tags to those already held and keeps kind only for the
 * values 0 and 1. The constructor sets the same defaults as clear.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ScheduleTemplateTags extends MessageNano {
    public ItemInfo info;
    /**
     * mergeFrom only ever sets 0 or 1 here. A value assigned directly is written as it is whenever
     * it is non-zero.
     */
    public int kind;
    public String name;
    /**
     * Starts as the shared empty string array. Null elements are skipped when writing and sizing.
     */
    public String[] tags;

    public ScheduleTemplateTags() {
        info = null;
        kind = 0;
        name = "";
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
    }

    public ScheduleTemplateTags clear() {
        info = null;
        kind = 0;
        name = "";
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (info != null) {
            codedOutputByteBufferNano.writeMessage(1, info);
        }
        // Zero is the default and is left out.
        if (kind != 0) {
            codedOutputByteBufferNano.writeInt32(2, kind);
        }
        if (!name.equals("")) {
            codedOutputByteBufferNano.writeString(3, name);
        }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String str = tags[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(4, str);
                }
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, info);
        }
        if (kind != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, kind);
        }
        if (!name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        // A null or empty list adds nothing, which matches writeTo writing no field 4 records in
        // that case.
        if (tags == null || tags.length <= 0) {
            return computeSerializedSize;
        }
        // Each string costs its length varint plus its UTF-8 bytes, plus one byte for tag 34.
        // Example: tags {"ab", null, "c"} give count 2 and dataSize (1 + 2) + (1 + 1) = 5, so the
        // field adds 7 bytes.
        int dataSize = 0;
        int count = 0;
        for (int i = 0; i < tags.length; i++) {
            String str = tags[i];
            if (str != null) {
                // Only non-null strings are counted, because writeTo skips nulls; counting them
                // would make the size run ahead of the output.
                count++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
            }
        }
        // One tag byte per present element.
        return computeSerializedSize + dataSize + (count * 1);
    }

    @Override
    public ScheduleTemplateTags mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (info == null) {
                    info = new ItemInfo();
                }
                input.readMessage(info);
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint.
                int value = input.readInt32();
                // Only known enum values are accepted.
                switch (value) {
                    case 0:
                    case 1:
                        kind = value;
                        break;
                    // Any other value is dropped and kind keeps its previous value. The value is
                    // not stored as an unknown field either.
                    default:
                        break;
                }
            } else if (tag == 26) {
                name = input.readString();
            } else if (tag == 34) {
                // Grow the array and read all consecutive elements with this tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // Strings already held stay ahead of the new ones.
                int length = tags == null ? 0 : tags.length;
                String[] strArr = new String[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(tags, 0, strArr, 0, length);
                }
                // Reads all but the last string and consumes each following tag, which the count
                // taken up front shows to be 34.
                while (length < strArr.length - 1) {
                    strArr[length] = input.readString();
                    input.readTag();
                    length++;
                }
                // The tag after the last string is left for the outer loop.
                strArr[length] = input.readString();
                tags = strArr;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
