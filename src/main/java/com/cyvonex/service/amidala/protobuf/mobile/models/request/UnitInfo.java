/*
 * Models one request message of eight fields for the protobuf nano runtime: a header message, a
 * repeated list of BadgeCategory entries and six strings. writeTo writes the fields that differ
 * from their defaults in field-number order, and computeSerializedSize must return the exact byte
 * count those writes produce. readFrom, reached through mergeFrom, merges a tagged stream into the
 * current values. Strings overwrite, header merges and entries appends.
 */
package com.cyvonex.service.amidala.protobuf.mobile.models.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.BadgeCategory;

import java.io.IOException;

public final class UnitInfo extends MessageNano {
    /**
     * Field numbers: header 1, entries 2, name 3, url 4, kind 5, label 6, value 7, description 8.
     * All are length-delimited, so each tag in readFrom is the field number times 8 plus 2 (for
     * example, 42 for kind).
     */
    public String name;
    public String url;
    public BadgeCategory[] entries;
    public String kind;
    public String label;
    public String value;
    public String description;
    public ItemInfo header;

    /**
     * Sends the runtime's generic parse entry point to readFrom, which returns this instance.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Starting from clear means a new instance writes none of its own fields.
     */
    public UnitInfo() {
        clear();
    }

    /**
     * Every string resets to "" rather than null, since writeTo and computeSerializedSize call equals on each and
     * would throw on null. entries resets to an empty array, and header to null, which writeTo
     * skips.
     */
    public final UnitInfo clear() {
        this.header = null;
        this.entries = BadgeCategory.emptyArray();
        this.name = "";
        this.url = "";
        this.kind = "";
        this.label = "";
        this.value = "";
        this.description = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes header and then every non-null BadgeCategory as separate field-2 entries, followed by
     * each non-empty string in field order 3 to 8. An empty string is never written, so "" and
     * absent read back the same.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                BadgeCategory badgeCategory = this.entries[i];
                if (badgeCategory != null) {
                    output.writeMessage(2, badgeCategory);
                }
            }
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }
        if (!this.kind.equals("")) {
            output.writeString(5, this.kind);
        }
        if (!this.label.equals("")) {
            output.writeString(6, this.label);
        }
        if (!this.value.equals("")) {
            output.writeString(7, this.value);
        }
        if (!this.description.equals("")) {
            output.writeString(8, this.description);
        }
        // Called last, so anything the base class emits follows field 8.
        super.writeTo(output);
    }

    /**
     * Totals the same guarded terms as writeTo. With only url = "ab" set, the total is 1 tag byte
     * + 1 length byte + 2 bytes = 4.
     */
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                BadgeCategory badgeCategory = this.entries[i];
                if (badgeCategory != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, badgeCategory);
                }
            }
        }
        if (!this.name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.url.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (!this.kind.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.kind);
        }
        if (!this.label.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.label);
        }
        if (!this.value.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.value);
        }
        // The last term is returned directly; the result is the running total plus the
        // description's size.
        if (!this.description.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.description);
        }
        return computeSerializedSize;
    }

    /**
     * Reads tags until 0 (end of input) or until parseUnknownField rejects an end-group tag.
     * Unknown fields are skipped without error.
     */
    public final UnitInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reusing an existing header merges repeated field-1 occurrences rather than
                // replacing them.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                // Counts the field-2 entries that follow each other, including the one just
                // tagged, then rewinds. Two existing entries plus two new ones give a four-slot
                // array, with the old pair copied first.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length = this.entries == null ? 0 : this.entries.length;
                BadgeCategory[] badgeCategoryArr = new BadgeCategory[(count + length)];
                if (length != 0) {
                    System.arraycopy(this.entries, 0, badgeCategoryArr, 0, length);
                }
                // All elements but the last are followed by input.readTag(). The last is read after the
                // loop with no such call.
                while (length < badgeCategoryArr.length - 1) {
                    badgeCategoryArr[length] = new BadgeCategory();
                    input.readMessage(badgeCategoryArr[length]);
                    input.readTag();
                    length++;
                }
                badgeCategoryArr[length] = new BadgeCategory();
                input.readMessage(badgeCategoryArr[length]);
                this.entries = badgeCategoryArr;
            } else if (tag == 26) {
                // Each string field keeps only its last occurrence in the input.
                this.name = input.readString();
            } else if (tag == 34) {
                this.url = input.readString();
            } else if (tag == 42) {
                this.kind = input.readString();
            } else if (tag == 50) {
                this.label = input.readString();
            } else if (tag == 58) {
                this.value = input.readString();
            } else if (tag == 66) {
                this.description = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
