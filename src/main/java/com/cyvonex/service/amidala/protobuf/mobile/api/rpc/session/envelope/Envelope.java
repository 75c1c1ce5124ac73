/*
 * Holds a two-part protobuf nano message, an ItemInfo in field 1 and a GroupList in field 2, and
 * converts it to and from the wire format. writeTo and computeSerializedSize emit or measure only
 * the parts that are non-null. mergeFrom reads tags until the input ends, fills both parts in
 * place, and skips any other field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.api.rpc.session.envelope;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.GroupList;

import java.io.IOException;

public final class Envelope extends MessageNano {
    public ItemInfo header;
    public GroupList body;

    public Envelope() {
        clear();
    }

    public Envelope clear() {
        header = null;
        body = null;
        // Marks the size as not yet computed, so the next size query recomputes it from the reset
        // fields instead of returning a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            output.writeMessage(1, itemInfo);
        }
        GroupList groupList = this.body;
        if (groupList != null) {
            output.writeMessage(2, groupList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so that anything writeTo adds through super.writeTo is
        // counted too.
        int size = super.computeSerializedSize();
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, itemInfo);
        }
        GroupList groupList = this.body;
        return groupList != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, groupList) : size;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2 (length-delimited):
            // (1 << 3) | 2 = 10 and (2 << 3) | 2 = 18.
            if (tag != 10) {
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing body is reused, so a second field-2 record merges into the same
                    // GroupList instead of replacing it; the header branch behaves the same way.
                    if (this.body == null) {
                        this.body = new GroupList();
                    }
                    input.readMessage(this.body);
                }
            } else {
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            }
        }
    }
}
