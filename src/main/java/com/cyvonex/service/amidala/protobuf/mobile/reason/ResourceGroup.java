/*
 * Holds a protobuf message with an ItemInfo header, a title, a repeated string list and repeated
 * ResourceEntry messages, and converts it to and from the protobuf wire format. clear() gives the
 * arrays shared empty defaults instead of null. writeTo emits the fields in number order and skips
 * empty strings and null array slots. computeSerializedSize repeats those checks, but for the tags
 * it sums the string bodies first and then adds the tag bytes. mergeFrom appends each run of
 * repeated values to what the arrays already hold.
 */
package com.cyvonex.service.amidala.protobuf.mobile.reason;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ResourceGroup
        extends MessageNano {

    //
    // fields
    //

    public ItemInfo               header;
    public String                 title;
    /**
     * Elements may be null in memory. Null elements are neither written nor counted, so they do
     * not survive a round trip.
     */
    public String[]               tags;
    public ResourceEntry[]        entries;

    //
    // constructors
    //

    public ResourceGroup() {
        clear();
    }

    //
    // clear
    //

    public ResourceGroup clear() {
        header      = null;
        title       = "";
        tags        = WireFormatNano.EMPTY_STRING_ARRAY;
        // This shares the single zero-length array that ResourceEntry hands out.
        entries     = ResourceEntry.getEmptyArray();
        cachedSize  = -1;
        return this;
    }

    //
    // writeTo
    //

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {

        // header = 1 : (ItemInfo)

        if (header != null) {
            output.writeMessage(1, header);
        }

        // title = 2 : (string)

        if (!title.equals("")) {
            output.writeString(2, title);
        }

        // tags = 3 : (string[])

        if ((tags != null) && (tags.length > 0)) {
            for (int _i = 0; (_i < tags.length); _i++) {
                String _e = tags[_i];
                if (_e != null) {
                    // Each string is written as its own tag 3 entry rather than as one packed
                    // block.
                    output.writeString(3, _e);
                }
            }
        }

        // entries = 4 : (ResourceEntry[])

        if ((entries != null) && (entries.length > 0)) {
            for (int _i = 0; (_i < entries.length); _i++) {
                ResourceEntry _e = entries[_i];
                if (_e != null) {
                    output.writeMessage(4, _e);
                }
            }
        }

        super.writeTo(output);
    }

    //
    // computeSerializedSize
    //

    @Override
    protected int computeSerializedSize() {
        int _size = super.computeSerializedSize();

        // header = 1 : (ItemInfo)

        if (header != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }

        // title = 2 : (string)

        if (!title.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }

        // tags = 3 : (string[])

        if ((tags != null) && (tags.length > 0)) {
            // _size2 counts the non-null tags and _sum adds the length prefix and bytes of each.
            // Example: ["ab", null, "c"] gives _size2 = 2 and _sum = (1 + 2) + (1 + 1) = 5, so 7
            // bytes are added. The single tag byte works because tag 0x1a is below 128.
            int _sum = 0;
            int _size2 = 0;
            for (int _i = 0; (_i < tags.length); _i++) {
                String _e = tags[_i];
                if (_e != null) {
                    _size2++;
                    _sum += CodedOutputByteBufferNano.computeStringSizeNoTag(_e);
                }
            }
            // one tag byte per non-null element
            _size += (_sum + (_size2 * 1));
        }

        // entries = 4 : (ResourceEntry[])

        if ((entries != null) && (entries.length > 0)) {
            for (int _i = 0; (_i < entries.length); _i++) {
                ResourceEntry _e = entries[_i];
                if (_e != null) {
                    _size += CodedOutputByteBufferNano.computeMessageSize(4, _e);
                }
            }
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public ResourceGroup mergeFrom(CodedInputByteBufferNano input)
            throws IOException {

        while (true) {
            int _tag = input.readTag();
            switch (_tag) {
                case 0x00:
                    return (this);
                case 0x0000000a: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    // Merges into an existing header instead of replacing it.
                    input.readMessage(header);
                    break;
                }
                case 0x00000012: {
                    title = input.readString();
                    break;
                }
                case 0x0000001a: {
                    // 0x1a is field 3, length-delimited. The count includes this entry and each
                    // directly following entry with tag 26.
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int _i = ((tags == null) ? 0 : tags.length);
                    String[] _n = new String[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(tags, 0, _n, 0, _i);
                    }
                    // Every slot but the last is filled in the loop, with input.readTag() between
                    // elements. The last slot is filled after the loop.
                    for (; _i < _n.length - 1; _i++) {
                        // Strings are read directly, because a string element needs no message
                        // instance.
                        _n[_i] = input.readString();
                        input.readTag();
                    }
                    _n[_i] = input.readString();
                    tags = _n;
                    break;
                }
                case 0x00000022: {
                    // 0x22 is field 4, length-delimited (4 << 3 | 2 = 34).
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int _i = ((entries == null) ? 0 : entries.length);
                    ResourceEntry[] _n = new ResourceEntry[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(entries, 0, _n, 0, _i);
                    }
                    for (; _i < _n.length - 1; _i++) {
                        _n[_i] = new ResourceEntry();
                        input.readMessage(_n[_i]);
                        // Consumes the tag of the next ResourceEntry.
                        input.readTag();
                    }
                    _n[_i] = new ResourceEntry();
                    input.readMessage(_n[_i]);
                    entries = _n;
                    break;
                }
                default: {
                    // An unknown field is skipped. An end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, _tag)) {
                        return (this);
                    }
                    break;
                }
            }
        }
    }
}
