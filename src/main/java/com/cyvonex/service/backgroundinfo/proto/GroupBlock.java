/*
 * Converts a titled group to and from the protobuf nano wire format, using field 1 for a title,
 * repeated field 2 for ItemInfo entries, field 3 for a label, field 4 for a flag and field 5 for
 * one nested ItemInfo. This file imports no ItemInfo, so the unqualified name in field 2 resolves
 * to the type in this package, while field 5 names the classroom type in full; the two fields
 * therefore hold different message types. writeTo and computeSerializedSize skip empty strings, a
 * false flag, null messages and null slots in the same way. mergeFrom appends field-2 entries to
 * the current array and overwrites the scalars.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a title, a repeated ItemInfo list, a label, a flag and an optional ItemInfo as
 * fields 1 to 5.
 */
public final class GroupBlock extends MessageNano {
    public String title;
    /**
     * Holds the same-package ItemInfo; switching it to the classroom type used by extension would
     * change what field 2 parses into.
     */
    public ItemInfo[] groups;
    public String label;
    public boolean flagged;
    /**
     * Written in full because the plain name ItemInfo in this file already refers to the
     * same-package type.
     */
    public com.cyvonex.service.amidala.protobuf.classroom.ItemInfo extension;

    public GroupBlock() {
        this.reset();
    }

    public GroupBlock reset() {
        this.title = "";
        this.groups = ItemInfo.emptyArray();
        this.label = "";
        this.flagged = false;
        this.extension = null;
        // Clears the cached size so that the reset, empty message is sized from scratch on the
        // next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        // Each non-null group becomes its own field-2 entry, so an array of 3 with one null slot
        // writes two entries and parses back as 2.
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; ++i) {
                ItemInfo group = this.groups[i];
                if (group != null) {
                    output.writeMessage(2, group);
                }
            }
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (this.flagged) {
            output.writeBool(4, this.flagged);
        }
        if (this.extension != null) {
            output.writeMessage(5, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        // Must skip exactly the slots writeTo skips; counting a null slot here would make the
        // computed size disagree with the bytes written.
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; ++i) {
                ItemInfo group = this.groups[i];
                if (group != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, group);
                }
            }
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.flagged) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.flagged);
        }
        if (this.extension != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.extension);
        }
        return size;
    }

    @Override
    public GroupBlock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.title = input.readString();
                    continue;
                }
                case 18: {
                    // Append the repeated entries that follow to the existing array
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Worked example: with no groups held and four consecutive field-2 entries,
                    // length is 4 and current is 0; the loop fills slots 0 to 2 and slot 3 is read
                    // after it.
                    int current = (this.groups == null) ? 0 : this.groups.length;
                    ItemInfo[] newGroups = new ItemInfo[length + current];
                    if (current != 0) {
                        System.arraycopy(this.groups, 0, newGroups, 0, current);
                    }
                    while (current < newGroups.length - 1) {
                        newGroups[current] = new ItemInfo();
                        input.readMessage(newGroups[current]);
                        // The tag read here is always 18, because the counted run consists only of
                        // consecutive tags equal to 18.
                        input.readTag();
                        ++current;
                    }
                    // The final element is read outside the loop, without the input.readTag() call that
                    // follows the earlier ones.
                    newGroups[current] = new ItemInfo();
                    input.readMessage(newGroups[current]);
                    // Replaced only after every entry has been read, so a read that throws partway
                    // leaves the previous array in place.
                    this.groups = newGroups;
                    continue;
                }
                case 26: {
                    this.label = input.readString();
                    continue;
                }
                case 32: {
                    this.flagged = input.readBool();
                    continue;
                }
                case 42: {
                    // A second field-5 entry merges into the same ItemInfo.
                    if (this.extension == null) {
                        this.extension = new com.cyvonex.service.amidala.protobuf.classroom.ItemInfo();
                    }
                    input.readMessage(this.extension);
                    continue;
                }
                default: {
                    // Skips unknown fields; a false result ends parsing and returns the message as
                    // read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
