package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.f;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Label;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Tag2;

import java.io.IOException;

/**
 * Five string fields (numbers 1-5) and two nested messages (6 and 7). The constructor calls clear,
 * so the strings start as "" and never as null.
 */
public final class RequestDetail extends com.google.protobuf.nano.d
{
    public String studentId;
    public String teacherId;
    public String message;
    public String topic;
    public String note;
    public Label ownerInfo;
    public Tag2 contextInfo;
    
    @Override
    public com.google.protobuf.nano.d b(final com.google.protobuf.nano.a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public RequestDetail() {
        this.clear();
    }
    
    /**
     * Resets every field to its unset value. The strings must stay non-null because a() and d()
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
        this.a_4 = -1;
        return this;
    }
    
    @Override
    public void a(final CodedOutputByteBufferNano output) throws IOException {
        // An empty string counts as unset and is not written. d() must skip exactly the same
        // fields or its size will not match the bytes written.
        if (!this.studentId.equals("")) {
            output.a(1, this.studentId);
        }
        if (!this.teacherId.equals("")) {
            output.a(2, this.teacherId);
        }
        if (!this.message.equals("")) {
            output.a(3, this.message);
        }
        if (!this.topic.equals("")) {
            output.a(4, this.topic);
        }
        if (!this.note.equals("")) {
            output.a(5, this.note);
        }
        // A null nested message is omitted; a non-null one is written even if all its own fields
        // are unset.
        if (this.ownerInfo != null) {
            output.b(6, this.ownerInfo);
        }
        if (this.contextInfo != null) {
            output.b(7, this.contextInfo);
        }
        super.a(output);
    }
    
    @Override
    protected int d() {
        int size = super.d();
        if (!this.studentId.equals("")) {
            size += CodedOutputByteBufferNano.b(1, this.studentId);
        }
        if (!this.teacherId.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.teacherId);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.message);
        }
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.topic);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.note);
        }
        if (this.ownerInfo != null) {
            size += CodedOutputByteBufferNano.d(6, this.ownerInfo);
        }
        if (this.contextInfo != null) {
            size += CodedOutputByteBufferNano.d(7, this.contextInfo);
        }
        return size;
    }
    
    public RequestDetail mergeFrom(final com.google.protobuf.nano.a input) throws IOException {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // Unrecognised tags go to f.a. Parsing continues while it returns true and stops
                // when it returns false, keeping the fields already read.
                default: {
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 0 is never a valid protobuf tag, so it ends parsing.
                case 0: {
                    return this;
                }
                // Each tag is the field number shifted left 3 plus wire type 2 (length-delimited):
                // field 1 gives 1*8+2 = 10, and field 7 gives 58.
                case 10: {
                    // If the field appears twice, the later string overwrites the earlier one.
                    this.studentId = input.k();
                    continue;
                }
                case 18: {
                    this.teacherId = input.k();
                    continue;
                }
                case 26: {
                    this.message = input.k();
                    continue;
                }
                case 34: {
                    this.topic = input.k();
                    continue;
                }
                case 42: {
                    this.note = input.k();
                    continue;
                }
                case 50: {
                    // An existing object is reused, so a second field 6 is read into the same
                    // instance rather than replacing it.
                    if (this.ownerInfo == null) {
                        this.ownerInfo = new Label();
                    }
                    input.a(this.ownerInfo);
                    continue;
                }
                case 58: {
                    if (this.contextInfo == null) {
                        this.contextInfo = new Tag2();
                    }
                    input.a(this.contextInfo);
                    continue;
                }
            }
        }
    }
}
