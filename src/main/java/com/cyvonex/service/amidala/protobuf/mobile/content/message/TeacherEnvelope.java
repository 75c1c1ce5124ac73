/*
 * Pairs an optional ItemInfo header with an optional TeacherEntryList and converts them to and
 * from the protobuf wire format. Both fields are nested messages: writeTo writes each only when
 * non-null, computeSerializedSize sums the same two records, and mergeFrom merges repeated records
 * into the existing instances.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherEntryList;

import java.io.IOException;

public final class TeacherEnvelope extends MessageNano {
    public ItemInfo header;
    public TeacherEntryList teacher;
    
    public TeacherEnvelope() {
        this.clear();
    }
    
    public TeacherEnvelope clear() {
        this.header = null;
        this.teacher = null;
        // -1 marks the cached byte size as stale after both fields are reset.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.teacher != null) {
            // Field 2 is written as a length-prefixed nested message; a null teacher writes
            // nothing.
            output.writeMessage(2, this.teacher);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.teacher != null) {
            // computeMessageSize adds the tag byte and length prefix to the nested size, matching
            // what writeMessage emits.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.teacher);
        }
        return size;
    }
    
    @Override
    public TeacherEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Tag 10 is field 1, length-delimited; the header is created only on first
                    // sight, so later records merge into it.
                    if (this.header == null) {
                        this.header = new ItemInfo();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    // Tag 18 is field 2; a second TeacherEntryList record merges into the first
                    // rather than replacing it.
                    if (this.teacher == null) {
                        this.teacher = new TeacherEntryList();
                    }
                    input.readMessage(this.teacher);
                    continue;
                }
                default: {
                    // Unknown fields are skipped and dropped; false indicates an end-group tag,
                    // which ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
