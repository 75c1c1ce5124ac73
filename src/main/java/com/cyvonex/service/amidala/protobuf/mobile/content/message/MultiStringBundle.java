/*
 * Carries an ItemInfo header plus six repeated string lists, fields 2 through 7 in declaration
 * order, and converts them to and from the protobuf nano wire format. writeTo emits each non-null
 * string under its own field number. computeSerializedSize sums the same strings and adds a single
 * tag byte per string, so the two methods agree as long as they skip the same nulls. mergeFrom
 * handles each list the same way. It counts the run of consecutive entries with the same tag,
 * grows the array once, and appends after any strings already present. Unknown fields are skipped,
 * and the loop ends on tag 0 or an end-group tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

public final class MultiStringBundle
        extends com.google.protobuf.nano.MessageNano {

    public ItemInfo header;
    /**
     * The arrays map to fields 2 to 7: names, aliases, urls, keys, values, extras. Null elements
     * are allowed and are left out of the output.
     */
    public String[] names;
    public String[] aliases;
    public String[] urls;
    public String[] keys;
    public String[] values;
    public String[] extras;

    public MultiStringBundle() {
        clear();
    }

    public MultiStringBundle clear() {
        header = null;
        // Shared empty arrays avoid allocation. mergeFrom always assigns a fresh array rather than
        // writing into these.
        names = WireFormatNano.EMPTY_STRING_ARRAY;
        aliases = WireFormatNano.EMPTY_STRING_ARRAY;
        urls = WireFormatNano.EMPTY_STRING_ARRAY;
        keys = WireFormatNano.EMPTY_STRING_ARRAY;
        values = WireFormatNano.EMPTY_STRING_ARRAY;
        extras = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 means no size is cached, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        // Repeated strings are written as one tagged entry per element, not packed, so an empty
        // array writes nothing for field 2.
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        if (aliases != null && aliases.length > 0) {
            for (int i = 0; i < aliases.length; i++) {
                String element = aliases[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                String element = urls[i];
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String element = keys[i];
                if (element != null) {
                    output.writeString(5, element);
                }
            }
        }
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                String element = values[i];
                if (element != null) {
                    output.writeString(6, element);
                }
            }
        }
        if (extras != null && extras.length > 0) {
            for (int i = 0; i < extras.length; i++) {
                String element = extras[i];
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, header);
        }
        // Sums each non-null string's length prefix and UTF-8 bytes, then adds a tag byte per
        // string. Example: {"ab", null, "c"} gives dataSize (1+2)+(1+1)=5 and dataCount 2, so 7
        // bytes are added.
        if (names != null && names.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // One byte per tag holds because field numbers 2 to 7 are below 16, so each tag fits
            // in a single varint byte.
            size += 1 * dataCount;
        }
        if (aliases != null && aliases.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < aliases.length; i++) {
                String element = aliases[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (urls != null && urls.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < urls.length; i++) {
                String element = urls[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (keys != null && keys.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < keys.length; i++) {
                String element = keys[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (values != null && values.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < values.length; i++) {
                String element = values[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (extras != null && extras.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < extras.length; i++) {
                String element = extras[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public MultiStringBundle mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false result signals an end-group tag, which ends this message. Any other
                    // unknown field is skipped and reading continues.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with the length-delimited wire type. Reading into an existing
                // header merges fields into it.
                case 10: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2. Example: names holds 1 string and 2 tag-18 entries
                    // follow, so the new array has 3 slots and slot 0 is copied. Slot 1 is read
                    // and then readTag consumes the second tag-18. Slot 2 is read, and the outer
                    // loop fetches the next tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = names == null ? 0 : names.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(names, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        // This consumes the tag of the next entry in the run, which
                        // getRepeatedFieldArrayLength has already seen to be the same tag.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    names = newArray;
                    break;
                }
                case 26: {
                    // Tag 26 is field 3, aliases. It uses the same count-copy-append sequence as
                    // names.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = aliases == null ? 0 : aliases.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(aliases, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    aliases = newArray;
                    break;
                }
                case 34: {
                    // Tag 34 is field 4, urls.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = urls == null ? 0 : urls.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(urls, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    urls = newArray;
                    break;
                }
                case 42: {
                    // Tag 42 is field 5, keys.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = keys == null ? 0 : keys.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(keys, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    keys = newArray;
                    break;
                }
                case 50: {
                    // Tag 50 is field 6, values.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = values == null ? 0 : values.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    values = newArray;
                    break;
                }
                case 58: {
                    // Tag 58 is field 7, extras. Without this case these strings would fall to the
                    // default branch and be skipped as unknown.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = extras == null ? 0 : extras.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(extras, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    extras = newArray;
                    break;
                }
            }
        }
    }
}
