/*
 * Encodes a teacher behavior data response as a protobuf nano message: an optional ItemInfo
 * header, a code string, a repeated EntryGroup list, a message string and a helpRoute string in
 * fields 1 to 5. writeTo emits the fields in field-number order and skips a null header, empty
 * strings and null groups. computeSerializedSize applies the same skips but adds the sizes in a
 * different order, which gives the same total. mergeFrom reads tags until the input ends,
 * overwriting strings, merging the header and appending groups.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class TeacherBehaviorDataResponse extends MessageNano {
    public ItemInfo header;
    public String code;
    public EntryGroup[] groups;
    public String message;
    public String helpRoute;

    public TeacherBehaviorDataResponse() {
        clear();
    }

    public TeacherBehaviorDataResponse clear() {
        header = null;
        // The string fields default to the empty string. None of them is ever written while empty,
        // so empty and absent cannot be told apart after a round trip.
        code = "";
        groups = EntryGroup.emptyArray();
        message = "";
        helpRoute = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            output.writeMessage(1, itemInfo);
        }
        // Empty strings are not written, and equals would throw on a null, which neither clear nor
        // mergeFrom produces.
        if (!this.code.equals("")) {
            output.writeString(2, this.code);
        }
        EntryGroup[] entryGroupArr = this.groups;
        // Each non-null group is written as a separate field-3 record, so null slots disappear on
        // the wire.
        if (entryGroupArr != null && entryGroupArr.length > 0) {
            int i = 0;
            while (true) {
                EntryGroup[] entryGroupArr2 = this.groups;
                if (i >= entryGroupArr2.length) {
                    break;
                }
                EntryGroup entryGroup = entryGroupArr2[i];
                if (entryGroup != null) {
                    output.writeMessage(3, entryGroup);
                }
                i++;
            }
        }
        if (!this.message.equals("")) {
            output.writeString(4, this.message);
        }
        if (!this.helpRoute.equals("")) {
            output.writeString(5, this.helpRoute);
        }
        // Writes whatever the base class adds after the five known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // helpRoute is measured first, unlike in writeTo where it comes last. Addition does not
        // depend on order, so the total still matches the bytes written.
        if (!this.helpRoute.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.helpRoute);
        }
        ItemInfo itemInfo = this.header;
        if (itemInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, itemInfo);
        }
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
        }
        EntryGroup[] entryGroupArr = this.groups;
        if (entryGroupArr != null && entryGroupArr.length > 0) {
            int i = 0;
            while (true) {
                EntryGroup[] entryGroupArr2 = this.groups;
                if (i >= entryGroupArr2.length) {
                    break;
                }
                EntryGroup entryGroup = entryGroupArr2[i];
                if (entryGroup != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, entryGroup);
                }
                i++;
            }
        }
        // The message string, field 4, is added last and only when it is non-empty.
        return !this.message.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.message) : size;
    }

    @Override
    public TeacherBehaviorDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 42 is field 5 with wire type 2: (5 << 3) | 2 = 42. It is tested before the
            // end-of-input check, which works because a tag of 42 can never also be 0.
            if (tag == 42) {
                this.helpRoute = input.readString();
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // Tag 10 is the header (field 1), 18 the code (field 2) and 26 the repeated groups
            // (field 3).
            if (tag != 10) {
                if (tag != 18) {
                    if (tag == 26) {
                        // The library counts the consecutive field-3 records from here and
                        // rewinds, so the array is enlarged once for the whole run and keeps its
                        // existing groups.
                        int b2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        EntryGroup[] entryGroupArr = this.groups;
                        int i = entryGroupArr == null ? 0 : entryGroupArr.length;
                        EntryGroup[] entryGroupArr2 = new EntryGroup[(b2 + i)];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, entryGroupArr2, 0, i);
                        }
                        // All elements except the last are followed by a readTag that consumes the
                        // next record's tag. For example, with no existing groups and a run of 2,
                        // slot 0 is read in the loop and slot 1 after it.
                        while (i < entryGroupArr2.length - 1) {
                            entryGroupArr2[i] = new EntryGroup();
                            input.readMessage(entryGroupArr2[i]);
                            input.readTag();
                            i++;
                        }
                        entryGroupArr2[i] = new EntryGroup();
                        input.readMessage(entryGroupArr2[i]);
                        this.groups = entryGroupArr2;
                    } else if (tag != 34) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    // A later field-2 record replaces the code; the string fields are never
                    // concatenated.
                    this.code = input.readString();
                }
            } else {
                // The header is created once and then merged into by any further field-1 records.
                if (this.header == null) {
                    this.header = new ItemInfo();
                }
                input.readMessage(this.header);
            }
        }
    }
}
