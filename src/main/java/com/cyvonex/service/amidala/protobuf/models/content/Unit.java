/*
 * Carries a numeric sequence, eight strings, a repeated ClassTagInfo list and an optional Meta
 * owner, in protobuf nano form. writeTo emits fields 1 to 10 in order, skipping zero, empty-string
 * and null values and null array elements. computeSerializedSize applies the same tests, so its
 * total matches. mergeFrom switches on each tag, merges a repeated owner into one Meta, appends
 * each run of template entries to the current array, and skips unknown fields. getEmptyArray
 * shares one zero-length Unit array.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;

import java.io.IOException;

/**
 * Ten-field message. sequence (field 1) is the only numeric field, templates (4) the only repeated
 * one, and owner (7) the only nested message. Every string field must be non-null, because writeTo
 * and computeSerializedSize call equals on it.
 */
public final class Unit extends MessageNano {
    /**
     * Volatile cache for getEmptyArray; the unlocked null check relies on it to see the finished
     * array.
     */
    private static volatile Unit[] cachedEmpty;
    /**
     * The field numbers do not follow declaration order: title 2, subtitle 3, summary 5, notes 6,
     * url 8, path 9, footer 10.
     */
    public String footer;
    public String notes;
    public Meta owner;
    public String path;
    /**
     * Encoded as a varint; 0 is the default and is never written, so a sequence of 0 cannot be
     * told apart from an absent one after a round trip.
     */
    public long sequence;
    public String subtitle;
    public String summary;
    public ClassTagInfo[] templates;
    public String title;
    public String url;

    public static Unit[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Unit[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Unit() {
        clear();
    }

    public Unit clear() {
        // Resets to the defaults that writeTo skips: 0, empty strings, a null owner and
        // ClassTagInfo.emptyArray() for templates.
        this.sequence = 0;
        this.title = "";
        this.subtitle = "";
        this.templates = ClassTagInfo.emptyArray();
        this.summary = "";
        this.notes = "";
        this.owner = null;
        this.url = "";
        this.path = "";
        this.footer = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        // Example: sequence 5 writes tag byte 8 and one value byte; a negative value takes 10
        // value bytes as an int64 varint.
        if (this.sequence != 0) {
            output.writeInt64(1, this.sequence);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(3, this.subtitle);
        }
        // Null elements in templates are skipped, both here and in computeSerializedSize.
        if (this.templates != null && this.templates.length > 0) {
            for (i = 0; i < this.templates.length; i++) {
                ClassTagInfo element = this.templates[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            output.writeString(5, this.summary);
        }
        if (!this.notes.equals("")) {
            output.writeString(6, this.notes);
        }
        // A null owner means absent; a non-null one is written even if its strings are empty.
        if (this.owner != null) {
            output.writeMessage(7, this.owner);
        }
        if (!this.url.equals("")) {
            output.writeString(8, this.url);
        }
        if (!this.path.equals("")) {
            output.writeString(9, this.path);
        }
        if (!this.footer.equals("")) {
            output.writeString(10, this.footer);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sequence != 0) {
            // computeInt64Size(1, 5) is 2: one key byte and one value byte.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.sequence);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
        }
        // Each non-null template adds its own key, length prefix and body; the list has no
        // combined length prefix.
        if (this.templates != null && this.templates.length > 0) {
            for (int i = 0; i < this.templates.length; i++) {
                ClassTagInfo element = this.templates[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.summary);
        }
        if (!this.notes.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.notes);
        }
        if (this.owner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.owner);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.url);
        }
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.path);
        }
        // Same empty test for field 10 as in writeTo, with the sum returned early.
        if (this.footer.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(10, this.footer);
    }

    @Override
    public Unit mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int arrayLength;
            int tag = input.readTag();
            int i;
            // Tags are field * 8 + wire type: 8 is field 1 as a varint, and 18 to 82 in steps of 8
            // are fields 2 to 10, all length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A later field-1 value replaces an earlier one.
                    this.sequence = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    this.subtitle = input.readString();
                    break;
                case 34:
                    // Append the run of repeated entries to the existing ones
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Example: with 1 template held and a run of 2, the array has 3 slots; slot 0
                    // is copied, the loop fills slot 1, and the final read fills slot 2.
                    i = this.templates == null ? 0 : this.templates.length;
                    ClassTagInfo[] newArray = new ClassTagInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.templates, 0, newArray, 0, i);
                    }
                    // Each readTag here consumes the tag of the next entry in the counted run,
                    // which is known to be 34.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ClassTagInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element skips the extra input.readTag() call that follows each earlier
                    // element.
                    newArray[i] = new ClassTagInfo();
                    input.readMessage(newArray[i]);
                    this.templates = newArray;
                    break;
                case 42:
                    this.summary = input.readString();
                    break;
                case 50:
                    this.notes = input.readString();
                    break;
                case 58:
                    // owner is reused once created, so several field-7 entries merge into one
                    // Meta.
                    if (this.owner == null) {
                        this.owner = new Meta();
                    }
                    input.readMessage(this.owner);
                    break;
                case 66:
                    this.url = input.readString();
                    break;
                case 74:
                    this.path = input.readString();
                    break;
                case 82:
                    this.footer = input.readString();
                    break;
                default:
                    // Unknown fields are skipped, and a false result ends parsing with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
