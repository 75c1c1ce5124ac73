/*
 * Holds four text fields as a protobuf nano message and converts them to and from the wire format.
 * clear(), run by the constructor, sets all four to empty strings; writeTo and
 * computeSerializedSize include only the non-empty ones, and mergeFrom overwrites just the fields
 * whose tags it reads. emptyArray hands out one shared zero-length array.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TeacherContact extends MessageNano {
    private static volatile TeacherContact[] emptyCache;
    public String content;
    public String reason;
    public String remark;
    public String title;

    /**
     * The first, unlocked check skips the lock once the array exists; the second, under the shared
     * library lock, keeps two racing threads from each creating one.
     */
    public static TeacherContact[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new TeacherContact[0];
                }
            }
        }
        return emptyCache;
    }

    public TeacherContact() {
        clear();
    }

    public TeacherContact clear() {
        this.title = "";
        this.content = "";
        this.reason = "";
        this.remark = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in number order 1 to 4; an empty string is omitted and reads back as empty on
     * a fresh instance. Setting a field to null makes this method and computeSerializedSize throw
     * NullPointerException.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }

        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }

        if (!this.reason.equals("")) {
            output.writeString(3, this.reason);
        }

        if (!this.remark.equals("")) {
            output.writeString(4, this.remark);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }

        if (!this.reason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }

        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.remark);
        }

        return size;
    }

    @Override
    public TeacherContact mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 26:
                    this.reason = input.readString();
                    break;
                case 34:
                    this.remark = input.readString();
                    break;
                // Unknown fields are skipped and dropped; a false result from parseUnknownField
                // ends the read, keeping the fields parsed so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
