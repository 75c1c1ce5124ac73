/*
 * Holds one protobuf message made of an ItemInfo header, a ReportRequest and a repeated list of
 * Record entries, and converts it to and from the protobuf wire format. The constructor calls
 * clear() to set the defaults. writeTo and computeSerializedSize visit the same fields in the same
 * order and skip the same empty values, so the reported size matches the bytes written. A new
 * field must be added to both of them. mergeFrom reads tags until the input ends and adds to what
 * the fields already hold instead of resetting them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lesson.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.content.Record;
import com.cyvonex.service.amidala.protobuf.models.content.ReportRequest;

import java.io.IOException;

public final class SessionPacket
        extends MessageNano {

    //
    // fields
    //

    public ItemInfo               header;
    public ReportRequest          info;
    /**
     * clear() sets this to a shared zero-length array rather than null, so the loops below can
     * read its length.
     */
    public Record[]               items;

    //
    // constructors
    //

    public SessionPacket() {
        clear();
    }

    //
    // clear
    //

    public SessionPacket clear() {
        header      = null;
        info        = null;
        items       = Record.getEmptyArray();
        // -1 marks the serialized size as not yet known, so the next size request runs
        // computeSerializedSize again.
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

        // info = 2 : (ReportRequest)

        if (info != null) {
            output.writeMessage(2, info);
        }

        // items = 3 : (Record[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                Record _e = items[_i];
                // Null slots are left out rather than written as empty messages, so an array with
                // gaps comes back shorter after a round trip.
                if (_e != null) {
                    output.writeMessage(3, _e);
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
        // Starts from the base class count so that whatever super.writeTo adds is included. Each
        // branch below mirrors the matching branch in writeTo.
        int _size = super.computeSerializedSize();

        // header = 1 : (ItemInfo)

        if (header != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }

        // info = 2 : (ReportRequest)

        if (info != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }

        // items = 3 : (Record[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                Record _e = items[_i];
                if (_e != null) {
                    _size += CodedOutputByteBufferNano.computeMessageSize(3, _e);
                }
            }
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public SessionPacket mergeFrom(CodedInputByteBufferNano input)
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
                    // readMessage merges into an existing instance, so a second header entry in
                    // the input updates the fields of the first instead of replacing it.
                    input.readMessage(header);
                    break;
                }
                case 0x00000012: {
                    if (info == null) {
                        info = new ReportRequest();
                    }
                    input.readMessage(info);
                    break;
                }
                case 0x0000001a: {
                    // 0x1a is field 3 with the length-delimited wire type (3 << 3 | 2 = 26). The
                    // library counts this entry and each directly following entry with the same
                    // tag, then rewinds, so _l is at least 1.
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int _i = ((items == null) ? 0 : items.length);
                    // Example: items already holds 2 records and 3 entries follow. _n gets 5
                    // slots, slots 0 and 1 are copied, the loop fills slots 2 and 3, and slot 4 is
                    // filled after it.
                    Record[] _n = new Record[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(items, 0, _n, 0, _i);
                    }
                    // Every slot but the last is filled inside the loop, with input.readTag() between
                    // elements. The last slot is filled below without that call, which is why the
                    // loop stops at length - 1.
                    for (; _i < _n.length - 1; _i++) {
                        _n[_i] = new Record();
                        input.readMessage(_n[_i]);
                        // Consumes the tag of the next element, which the count above guarantees
                        // is another 0x1a.
                        input.readTag();
                    }
                    _n[_i] = new Record();
                    input.readMessage(_n[_i]);
                    items = _n;
                    break;
                }
                default: {
                    // Skips any field this class does not know. A false result means an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, _tag)) {
                        return (this);
                    }
                    break;
                }
            }
        }
    }
}
