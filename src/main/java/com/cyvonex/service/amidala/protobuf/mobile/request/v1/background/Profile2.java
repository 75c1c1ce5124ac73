/*
 * Maps fifteen fields onto a flat protobuf nano message: one signed 64-bit timestamp, one boolean
 * and thirteen strings. Field numbers run 1 to 6 and 10 to 18, leaving 7 to 9 unused, and writeTo,
 * computeSerializedSize and the readFrom switch must agree on every number. Any field at its
 * default is skipped on write, and readFrom assigns only what it finds, so fields absent from the
 * input keep their prior values.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Profile2 extends MessageNano {
    public String id;
    public long createdAt;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public boolean pinned;
    public String author;
    public String source;
    public String category;
    /**
     * This field shares its name with the local variable tag in readFrom; inside that method
     * this.tag is the field and tag is the wire key.
     */
    public String tag;
    public String color;
    public String region;
    public String locale;
    public String notes;

    public Profile2() {
        this.clear();
    }

    public Profile2 clear() {
        this.id = "";
        this.createdAt = 0L;
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.imageUrl = "";
        this.pinned = false;
        this.author = "";
        this.source = "";
        this.category = "";
        this.tag = "";
        this.color = "";
        this.region = "";
        this.locale = "";
        this.notes = "";
        // The cache is reset here because every field has just changed and any earlier size no
        // longer holds.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }

        if (this.createdAt != 0L) {
            // Written as a signed int64 varint, so a negative createdAt costs ten bytes.
            output.writeInt64(2, this.createdAt);
        }

        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }

        if (!this.subtitle.equals("")) {
            output.writeString(4, this.subtitle);
        }

        if (!this.description.equals("")) {
            output.writeString(5, this.description);
        }

        if (!this.imageUrl.equals("")) {
            output.writeString(6, this.imageUrl);
        }

        if (this.pinned) {
            // Field 10 is the first number after the gap; a false flag writes nothing.
            output.writeBool(10, this.pinned);
        }

        if (!this.author.equals("")) {
            output.writeString(11, this.author);
        }

        if (!this.source.equals("")) {
            output.writeString(12, this.source);
        }

        if (!this.category.equals("")) {
            output.writeString(13, this.category);
        }

        if (!this.tag.equals("")) {
            output.writeString(14, this.tag);
        }

        if (!this.color.equals("")) {
            output.writeString(15, this.color);
        }

        // From field 16 on, the key (field << 3) | 2 exceeds 127, so each of these fields spends
        // two bytes on its tag. computeStringSize counts both bytes.
        if (!this.region.equals("")) {
            output.writeString(16, this.region);
        }

        if (!this.locale.equals("")) {
            output.writeString(17, this.locale);
        }

        if (!this.notes.equals("")) {
            output.writeString(18, this.notes);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each addend below mirrors one write in writeTo under the same condition, so the size
        // matches the bytes written. For example, a title of "abc" adds 1 tag byte, 1 length byte
        // and 3 data bytes, 5 in all.
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }

        if (this.createdAt != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.createdAt);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }

        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.subtitle);
        }

        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
        }

        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.imageUrl);
        }

        if (this.pinned) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.pinned);
        }

        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.author);
        }

        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.source);
        }

        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.category);
        }

        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.tag);
        }

        if (!this.color.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.color);
        }

        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.region);
        }

        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.locale);
        }

        if (!this.notes.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.notes);
        }

        return size;
    }

    public com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Profile2 readFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // Each case is (field << 3) | wire type. 16 and 80 are varints for fields 2 and 10,
            // and the rest are length-delimited strings; for example, 130 = (16 << 3) | 2 for
            // region.
            switch(tag) {
            case 0:
                return this;
            case 10:
                this.id = input.readString();
                break;
            case 16:
                this.createdAt = input.readInt64();
                break;
            case 26:
                this.title = input.readString();
                break;
            case 34:
                this.subtitle = input.readString();
                break;
            case 42:
                this.description = input.readString();
                break;
            case 50:
                this.imageUrl = input.readString();
                break;
            case 80:
                this.pinned = input.readBool();
                break;
            case 90:
                this.author = input.readString();
                break;
            case 98:
                this.source = input.readString();
                break;
            case 106:
                this.category = input.readString();
                break;
            case 114:
                this.tag = input.readString();
                break;
            case 122:
                this.color = input.readString();
                break;
            case 130:
                this.region = input.readString();
                break;
            case 138:
                this.locale = input.readString();
                break;
            case 146:
                this.notes = input.readString();
                break;
            default:
                // Unknown keys, including any for fields 7 to 9, are skipped. A false return ends
                // the parse with whatever has been read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
}
