/*
 * Holds a protobuf message with an ItemInfo header and a repeated list of TemplateSection items,
 * and converts it to and from the protobuf wire format. clear() resets both fields and the cached
 * size, and the constructor relies on it. writeTo and computeSerializedSize skip a null header and
 * null array slots in the same way, so their results agree. mergeFrom merges a repeated header
 * into the existing one and appends each run of items to those already held.
 */
package com.cyvonex.service.amidala.protobuf.mobile.reason;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;

import java.io.IOException;

public final class ResourceBundle
        extends MessageNano {

    //
    // fields
    //

    public ItemInfo               header;
    /**
     * Empty by default, not null. Null slots are dropped on write.
     */
    public TemplateSection[]      items;

    //
    // constructors
    //

    public ResourceBundle() {
        clear();
    }

    //
    // clear
    //

    public ResourceBundle clear() {
        header      = null;
        // The TemplateSection empty-array accessor here is named emptyArray, unlike getEmptyArray
        // in the other classes.
        items       = TemplateSection.emptyArray();
        // -1 forces the size to be computed again on the next request.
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

        // items = 2 : (TemplateSection[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                TemplateSection _e = items[_i];
                if (_e != null) {
                    output.writeMessage(2, _e);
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
        // The total is the sum of each present field's tag, length prefix and body, in the same
        // order that writeTo writes them.
        int _size = super.computeSerializedSize();

        // header = 1 : (ItemInfo)

        if (header != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }

        // items = 2 : (TemplateSection[])

        if ((items != null) && (items.length > 0)) {
            for (int _i = 0; (_i < items.length); _i++) {
                TemplateSection _e = items[_i];
                if (_e != null) {
                    _size += CodedOutputByteBufferNano.computeMessageSize(2, _e);
                }
            }
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public ResourceBundle mergeFrom(CodedInputByteBufferNano input)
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
                    input.readMessage(header);
                    break;
                }
                case 0x00000012: {
                    // 0x12 is field 2, length-delimited. _l counts this entry plus each directly
                    // following entry with tag 18, and is at least 1.
                    int _l = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int _i = ((items == null) ? 0 : items.length);
                    TemplateSection[] _n = new TemplateSection[_l + _i];
                    if (_i != 0) {
                        System.arraycopy(items, 0, _n, 0, _i);
                    }
                    // The loop fills all slots but the last, with input.readTag() between elements. The
                    // last slot is filled after the loop without that call.
                    for (; _i < _n.length - 1; _i++) {
                        _n[_i] = new TemplateSection();
                        input.readMessage(_n[_i]);
                        // Consumes the next element's tag, known from the count to be 0x12.
                        input.readTag();
                    }
                    _n[_i] = new TemplateSection();
                    input.readMessage(_n[_i]);
                    // A new array replaces the old one, and the old elements keep their positions
                    // at the front.
                    items = _n;
                    break;
                }
                default: {
                    // Skips an unknown field. An end-group tag stops reading.
                    if (!WireFormatNano.parseUnknownField(input, _tag)) {
                        return (this);
                    }
                    break;
                }
            }
        }
    }
}
