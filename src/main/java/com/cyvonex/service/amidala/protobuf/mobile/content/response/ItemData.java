/*
 * Bundles an ItemInfo resource (field 1), an int32 index (field 2), a name string (field 3) and a
 * Section action (field 4) for protobuf transfer. The constructor delegates to reset so defaults
 * live in one place, and mergeFields creates the two nested messages only when their tags appear.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Section;

import java.io.IOException;

public final class ItemData extends MessageNano {
    public int index;
    public String name;
    public Section action;
    public ItemInfo resource;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Using reset here keeps the defaults of a new instance and a recycled one identical.
     */
    public ItemData() {
        reset();
    }

    public ItemData reset() {
        resource = null;
        index = 0;
        name = "";
        action = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null nested message is absent; a set one is written with its own serialized size as
        // the length prefix, even when all its fields are defaults.
        if (resource != null) {
            output.writeMessage(1, resource);
        }
        if (index != 0) {
            output.writeInt32(2, index);
        }
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        if (action != null) {
            output.writeMessage(4, action);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Sums the base size and each present field under the same tests as writeTo, because a
        // length prefix computed from this total is written before these bytes.
        int size = super.computeSerializedSize();
        if (resource != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, resource);
        }
        if (index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, index);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        if (action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, action);
        }
        return size;
    }

    /**
     * 10, 26 and 34 are fields 1, 3 and 4 length-delimited, and 16 is field 2 as a varint; tag 0
     * is end of input.
     */
    public ItemData mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing resource is kept and merged into, so two field-1 entries combine
                    // instead of the second replacing the first.
                    if (resource == null) {
                        resource = new ItemInfo();
                    }
                    input.readMessage(resource);
                    break;
                case 16:
                    index = input.readInt32();
                    break;
                case 26:
                    name = input.readString();
                    break;
                case 34:
                    if (action == null) {
                        action = new Section();
                    }
                    input.readMessage(action);
                    break;
                default:
                    // Unknown fields are skipped; a false result (end-group tag) stops parsing and
                    // returns this.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
