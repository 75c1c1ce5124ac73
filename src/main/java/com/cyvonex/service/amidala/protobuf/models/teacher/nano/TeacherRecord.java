/*
 * Represents a record of an int type, a uint64 timestamp and seven strings, serialized as protobuf
 * fields 1 to 9 through the nano runtime. writeTo and computeSerializedSize skip each field still
 * at its default, zero or empty string, and mergeFields overwrites every field it meets, so the
 * last occurrence wins. emptyArray hands out one shared zero-length array wherever a TeacherRecord
 * array is expected.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TeacherRecord extends MessageNano {

    public int type;
    public String title;
    public String code;
    public String url;
    public String region;
    public String label;
    public long timestamp;
    public String createdBy;
    public String updatedBy;

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Created on first use and shared by all callers; volatile lets the double-checked lock below
     * publish the array to other threads.
     */
    private static volatile TeacherRecord[] cache;
    public static TeacherRecord[] emptyArray() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an array; a zero-length array has no slots, so callers cannot alter the shared
        // instance.
        if (cache == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TeacherRecord[0];
                }
            }
        }
        return cache;
    }

    public TeacherRecord() {
        // clear makes every string non-null, which the equals checks in writeTo depend on.
        clear();
    }

    public TeacherRecord clear() {
        type = 0;
        title = "";
        code = "";
        url = "";
        region = "";
        label = "";
        timestamp = 0L;
        createdBy = "";
        updatedBy = "";
        // -1 marks the stored size as stale, so computeSerializedSize runs again before the next
        // write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A type of 0 is treated as unset and not written, so after a round trip an explicit 0
        // looks the same as absence.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.code.equals("")) {
            output.writeString(3, this.code);
        }
        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }
        if (!this.region.equals("")) {
            output.writeString(5, this.region);
        }
        if (!this.label.equals("")) {
            output.writeString(6, this.label);
        }
        if (this.timestamp != 0L) {
            // writeUInt64 treats the long as unsigned, so a negative timestamp is written as a
            // ten-byte varint.
            output.writeUInt64(7, this.timestamp);
        }
        if (!this.createdBy.equals("")) {
            output.writeString(8, this.createdBy);
        }
        if (!this.updatedBy.equals("")) {
            output.writeString(9, this.updatedBy);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check mirrors writeTo so the computed size equals the bytes later written.
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.region);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.label);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, this.timestamp);
        }
        if (!this.createdBy.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.createdBy);
        }
        if (!this.updatedBy.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.updatedBy);
        }
        return size;
    }

    public TeacherRecord mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped; a false result ends parsing with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type 0; string fields use type 2, for example
                // 18 for field 2 and 74 for field 9.
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.code = input.readString();
                    break;
                case 34:
                    this.url = input.readString();
                    break;
                case 42:
                    this.region = input.readString();
                    break;
                case 50:
                    this.label = input.readString();
                    break;
                // Tag 56 is field 7 as a varint, read back as the same 64-bit pattern that
                // writeUInt64 produced.
                case 56:
                    this.timestamp = input.readUInt64();
                    break;
                case 66:
                    this.createdBy = input.readString();
                    break;
                case 74:
                    this.updatedBy = input.readString();
                    break;
            }
        }
    }
}
