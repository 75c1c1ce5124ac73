/*
 * A nano message with five strings (fields 1 to 5) and two nested messages, ownerInfo as field 6
 * and contextInfo as field 7. A string is written only when non-empty and a nested message only
 * when non-null, and computeSerializedSize counts exactly those fields. mergeFrom assigns the
 * strings from tags 10 to 42. For tags 50 and 58 it creates the nested object if needed and reads
 * into it. An instance reused without clear keeps its values for fields the input lacks.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Label;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Tag2;

import java.io.IOException;

public final class RequestDetail extends com.google.protobuf.nano.MessageNano
{
    public String studentId;
    public String teacherId;
    public String message;
    public String topic;
    public String note;
    /**
     * Null means unset: writeTo and computeSerializedSize skip it, and clear sets it back to null.
     */
    public Label ownerInfo;
    /**
     * Field 7, handled like ownerInfo, with null meaning absent.
     */
    public Tag2 contextInfo;
    
    
    public RequestDetail() {
        this.clear();
    }
    
    /**
     * Resets every field to its unset value. The strings must stay non-null because writeTo and computeSerializedSize
     * call equals on them, which would throw on null.
     */
    public RequestDetail clear() {
        this.studentId = "";
        this.teacherId = "";
        this.message = "";
        this.topic = "";
        this.note = "";
        this.ownerInfo = null;
        this.contextInfo = null;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An empty string counts as unset and is not written. computeSerializedSize must skip exactly the same
        // fields or its size will not match the bytes written.
        if (!this.studentId.equals("")) {
            output.writeString(1, this.studentId);
        }
        if (!this.teacherId.equals("")) {
            output.writeString(2, this.teacherId);
        }
        if (!this.message.equals("")) {
            output.writeString(3, this.message);
        }
        if (!this.topic.equals("")) {
            output.writeString(4, this.topic);
        }
        if (!this.note.equals("")) {
            output.writeString(5, this.note);
        }
        // A non-null ownerInfo is written even when its own serialized size is zero, costing a tag
        // byte and a zero length byte.
        if (this.ownerInfo != null) {
            output.writeMessage(6, this.ownerInfo);
        }
        if (this.contextInfo != null) {
            output.writeMessage(7, this.contextInfo);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.studentId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.studentId);
        }
        if (!this.teacherId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.teacherId);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.topic);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.note);
        }
        if (this.ownerInfo != null) {
            // computeMessageSize adds the tag, the length prefix and the nested message's own
            // size. For a nested size of 5 that is 1 + 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.ownerInfo);
        }
        if (this.contextInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.contextInfo);
        }
        return size;
    }
    
    public RequestDetail mergeFrom(final com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Unrecognised tags go to parseUnknownField. Parsing continues while it returns true and stops
                // when it returns false, keeping the fields already read.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // String tags 10, 18, 26, 34 and 42 are fields 1 to 5, and each assignment
                // replaces the earlier value.
                case 10: {
                    this.studentId = input.readString();
                    continue;
                }
                case 18: {
                    this.teacherId = input.readString();
                    continue;
                }
                case 26: {
                    this.message = input.readString();
                    continue;
                }
                case 34: {
                    this.topic = input.readString();
                    continue;
                }
                case 42: {
                    this.note = input.readString();
                    continue;
                }
                // Tag 50 is field 6 (6 × 8 + 2). An existing ownerInfo is reused rather than
                // replaced, so a second tag 50 merges into the same object instead of starting a
                // new one.
                case 50: {
                    if (this.ownerInfo == null) {
                        this.ownerInfo = new Label();
                    }
                    input.readMessage(this.ownerInfo);
                    continue;
                }
                // Tag 58 is field 7 (7 × 8 + 2), created on first use like ownerInfo.
                case 58: {
                    if (this.contextInfo == null) {
                        this.contextInfo = new Tag2();
                    }
                    input.readMessage(this.contextInfo);
                    continue;
                }
            }
        }
    }
}
