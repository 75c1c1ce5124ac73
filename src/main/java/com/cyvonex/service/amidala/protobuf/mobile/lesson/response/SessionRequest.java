/*
 * Holds one protobuf message with an ItemInfo header, repeated Outline items, an int32 count, two
 * strings and repeated Unit entries, and converts it to and from the protobuf wire format. clear()
 * sets each default: null header, shared empty arrays, zero and empty strings. writeTo skips every
 * field that still has its default, and computeSerializedSize applies the same tests so that its
 * total matches the written bytes. mergeFrom adds each array group it reads after any elements
 * already present, and the last scalar or string value read wins.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lesson.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.content.Outline;
import com.cyvonex.service.amidala.protobuf.models.content.Unit;

import java.io.IOException;

public final class SessionRequest
        extends MessageNano {

    //
    // fields
    //

    public ItemInfo               header;
    public Outline[]              items;
    /**
     * Written as an int32 varint: 0 is never written, and a negative value takes ten bytes because
     * it is sign-extended.
     */
    public int                    count;
    /**
     * Must be non-null, because writeTo and computeSerializedSize call equals on it. The empty
     * string means the field is absent.
     */
    public String                 name;
    public Unit[]                 entries;
    /**
     * Same rule as name: non-null, and an empty value is not written.
     */
    public String                 label;

    //
    // constructors
    //

    public SessionRequest() {
        clear();
    }

    //
    // clear
    //

    public SessionRequest clear() {
        header      = null;
        items       = Outline.getEmptyArray();
        count       = 0;
        name        = "";
        entries     = Unit.getEmptyArray();
        label       = "";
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

        // items = 2 : (Outline[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                Outline _e = items[_i];
                if (_e != null) {
                    // Elements are written in array order, each with its own tag 2 entry.
                    output.writeMessage(2, _e);
                }
            }
        }

        // count = 3 : (int)

        if (count != 0) {
            output.writeInt32(3, count);
        }

        // name = 4 : (string)

        if (!name.equals("")) {
            output.writeString(4, name);
        }

        // entries = 5 : (Unit[])

        if ((entries != null) && (entries.length > 0)) {
            for (int _i = 0; (_i < entries.length); _i++) {
                Unit _e = entries[_i];
                if (_e != null) {
                    output.writeMessage(5, _e);
                }
            }
        }

        // label = 6 : (string)

        if (!label.equals("")) {
            output.writeString(6, label);
        }

        super.writeTo(output);
    }

    //
    // computeSerializedSize
    //

    @Override
    protected int computeSerializedSize() {
        // Each branch below must use the same test as the matching branch in writeTo, or the size
        // will not match the bytes written.
        int _size = super.computeSerializedSize();

        // header = 1 : (ItemInfo)

        if (header != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }

        // items = 2 : (Outline[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                Outline _e = items[_i];
                if (_e != null) {
                    _size += CodedOutputByteBufferNano.computeMessageSize(2, _e);
                }
            }
        }

        // count = 3 : (int)

        if (count != 0) {
            _size += CodedOutputByteBufferNano.computeInt32Size(3, count);
        }

        // name = 4 : (string)

        if (!name.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(4, name);
        }

        // entries = 5 : (Unit[])

        if ((entries != null) && (entries.length > 0)) {
            for (int _i = 0; (_i < entries.length); _i++) {
                Unit _e = entries[_i];
                if (_e != null) {
                    _size += CodedOutputByteBufferNano.computeMessageSize(5, _e);
                }
            }
        }

        // label = 6 : (string)

        if (!label.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(6, label);
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public SessionRequest mergeFrom(CodedInputByteBufferNano input)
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
                    // Merges into an existing header rather than replacing it.
                    input.readMessage(header);
                    break;
                }
                case 0x00000012: {
                    // 0x12 is field 2, length-delimited (2 << 3 | 2 = 18). The count covers only
                    // the entries that directly follow one another, so a later, separate group of
                    // tag 18 entries is appended by another pass through this case.
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int _i = ((items == null) ? 0 : items.length);
                    Outline[] _n = new Outline[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(items, 0, _n, 0, _i);
                    }
                    // All slots except the last are filled in the loop, with input.readTag() called
                    // between elements. The last slot is filled after the loop.
                    for (; _i < _n.length - 1; _i++) {
                        _n[_i] = new Outline();
                        input.readMessage(_n[_i]);
                        // Reads the tag of the following Outline, so the next readMessage starts
                        // at its length prefix.
                        input.readTag();
                    }
                    _n[_i] = new Outline();
                    input.readMessage(_n[_i]);
                    items = _n;
                    break;
                }
                // 0x18 is field 3 with the varint wire type (3 << 3 | 0 = 24).
                case 0x00000018: {
                    // A later count entry overwrites an earlier one.
                    count = input.readInt32();
                    break;
                }
                case 0x00000022: {
                    name = input.readString();
                    break;
                }
                case 0x0000002a: {
                    // 0x2a is field 5, length-delimited (5 << 3 | 2 = 42). For example, with 1
                    // existing entry and 2 incoming, _n has 3 slots, the loop fills slot 1, and
                    // slot 2 is filled after it.
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int _i = ((entries == null) ? 0 : entries.length);
                    Unit[] _n = new Unit[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(entries, 0, _n, 0, _i);
                    }
                    // This is the same pattern as for items: the readTag inside the loop consumes
                    // each following 0x2a tag.
                    for (; _i < _n.length - 1; _i++) {
                        _n[_i] = new Unit();
                        input.readMessage(_n[_i]);
                        input.readTag();
                    }
                    _n[_i] = new Unit();
                    input.readMessage(_n[_i]);
                    entries = _n;
                    break;
                }
                case 0x00000032: {
                    label = input.readString();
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
