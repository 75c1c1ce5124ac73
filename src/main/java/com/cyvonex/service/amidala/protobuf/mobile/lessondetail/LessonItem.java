/*
 * Describes one lesson entry with nine text fields, two 64-bit integers and an optional embedded
 * Appearance, numbered 1 to 12 on the wire. writeTo emits the fields in number order and omits
 * empty strings, zero integers and a null meta. computeSerializedSize sums the same entries under
 * the same conditions, and mergeFrom dispatches on each tag through a switch. emptyArray supplies
 * one shared zero-length array, which LessonSection uses as the default for its lessons list.
 */
package com.cyvonex.service.amidala.protobuf.mobile.lessondetail;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.display.model.Appearance;

import java.io.IOException;

public final class LessonItem extends MessageNano {
    /**
     * Volatile so that a thread passing the unlocked null check in emptyArray sees a fully
     * published array.
     */
    private static volatile LessonItem[] emptyArrayCache = null;
    public String color;
    public String description;
    public String icon;
    public String imageUrl;
    public String label;
    public String linkUrl;
    public Appearance meta;
    public String subtitle;
    public String tag;
    public long timestamp;
    public String title;
    public long updatedAt;

    public static LessonItem[] emptyArray() {
        // Double-checked initialization: the outer check avoids locking once the array exists. The
        // inner check under the shared lock stops two threads that both saw null from storing
        // different arrays.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    LessonItem[] items = new LessonItem[0];
                    emptyArrayCache = items;
                }
            }
        }
        return emptyArrayCache;
    }

    public LessonItem() {
        clear();
    }

    /**
     * Every string is reset to an empty string, not null, because writeTo and
     * computeSerializedSize call equals on each one; meta becomes null, meaning absent.
     */
    public LessonItem clear() {
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.imageUrl = "";
        this.linkUrl = "";
        this.label = "";
        this.color = "";
        this.icon = "";
        this.tag = "";
        this.timestamp = 0;
        this.meta = null;
        this.updatedAt = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        if (!this.subtitle.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.subtitle);
        }
        if (!this.description.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.description);
        }
        if (!this.imageUrl.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.imageUrl);
        }
        if (!this.linkUrl.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.linkUrl);
        }
        if (!this.label.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.label);
        }
        if (!this.color.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.color);
        }
        if (!this.icon.equals("")) {
            codedOutputByteBufferNano.writeString(8, this.icon);
        }
        if (!this.tag.equals("")) {
            codedOutputByteBufferNano.writeString(9, this.tag);
        }
        if (this.timestamp != 0) {
            codedOutputByteBufferNano.writeInt64(10, this.timestamp);
        }
        // Field 11 is written as a length-prefixed nested message. A meta with no fields set still
        // produces a tag byte and a zero length, 2 bytes, since only null is skipped.
        if (this.meta != null) {
            codedOutputByteBufferNano.writeMessage(11, this.meta);
        }
        if (this.updatedAt != 0) {
            codedOutputByteBufferNano.writeInt64(12, this.updatedAt);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.subtitle.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        if (!this.description.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if (!this.imageUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
        }
        if (!this.linkUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.linkUrl);
        }
        if (!this.label.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.label);
        }
        if (!this.color.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.color);
        }
        if (!this.icon.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.icon);
        }
        if (!this.tag.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.tag);
        }
        if (this.timestamp != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(10, this.timestamp);
        }
        // Example: a non-null meta whose body is 4 bytes adds 1 tag byte, 1 length byte and 4 body
        // bytes, 6 in all.
        if (this.meta != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(11, this.meta);
        }
        // updatedAt is the last field, so its size is added in the return expression; a zero value
        // adds nothing.
        return this.updatedAt != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(12, this.updatedAt) : computeSerializedSize;
    }

    @Override
    public LessonItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times 8 plus the wire type. Strings use type 2 (10, 18
            // up to 74), timestamp and updatedAt use type 0 (80, 96), and meta uses type 2 at
            // field 11, giving 90.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.subtitle = input.readString();
                    break;
                case 26:
                    this.description = input.readString();
                    break;
                case 34:
                    this.imageUrl = input.readString();
                    break;
                case 42:
                    this.linkUrl = input.readString();
                    break;
                case 50:
                    this.label = input.readString();
                    break;
                case 58:
                    this.color = input.readString();
                    break;
                case 66:
                    this.icon = input.readString();
                    break;
                case 74:
                    this.tag = input.readString();
                    break;
                case 80:
                    this.timestamp = input.readInt64();
                    break;
                case 90:
                    // An existing meta is merged into, so two field-11 entries combine their set
                    // fields instead of the second replacing the first.
                    if (this.meta == null) {
                        this.meta = new Appearance();
                    }
                    input.readMessage(this.meta);
                    break;
                case 96:
                    this.updatedAt = input.readInt64();
                    break;
                default:
                    // Unknown tags are skipped; a false result, such as at an end-group tag, stops
                    // parsing and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
