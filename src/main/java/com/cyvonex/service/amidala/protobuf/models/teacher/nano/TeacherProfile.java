/*
 * Holds a name, an integer grade, a subject and an introduction as a protobuf nano message.
 * clear(), run by the constructor, sets the strings to empty and grade to 0; writeTo and
 * computeSerializedSize emit only non-default fields, and mergeFrom overwrites the fields found in
 * the input while leaving the others as they were. emptyArray supplies one shared zero-length
 * array.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TeacherProfile extends MessageNano {
    private static volatile TeacherProfile[] emptyCache;
    /**
     * Any int is accepted on read, unlike sex in TeacherDetail, which is checked; 0 is the default
     * and is never written.
     */
    public int grade;
    public String intro;
    public String name;
    public String subject;

    /**
     * Double-checked locking on the library lock with a volatile field; every call returns the
     * same instance.
     */
    public static TeacherProfile[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new TeacherProfile[0];
                }
            }
        }
        return emptyCache;
    }

    public TeacherProfile() {
        clear();
    }

    public TeacherProfile clear() {
        this.name = "";
        this.grade = 0;
        this.subject = "";
        this.intro = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in number order 1 to 4; keep these conditions identical to
     * computeSerializedSize so the computed length matches what is written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }

        if (this.grade != 0) {
            output.writeInt32(2, this.grade);
        }

        if (!this.subject.equals("")) {
            output.writeString(3, this.subject);
        }

        if (!this.intro.equals("")) {
            output.writeString(4, this.intro);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }

        if (this.grade != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.grade);
        }

        if (!this.subject.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subject);
        }

        if (!this.intro.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.intro);
        }

        return size;
    }

    @Override
    public TeacherProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                // 16 = 2 << 3 | 0, grade as a varint; a negative grade takes ten bytes on the
                // wire, since writeInt32 sign-extends it.
                case 16:
                    this.grade = input.readInt32();
                    break;
                case 26:
                    this.subject = input.readString();
                    break;
                case 34:
                    this.intro = input.readString();
                    break;
                // Unknown fields are skipped and not stored; a false return from parseUnknownField
                // ends parsing.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
