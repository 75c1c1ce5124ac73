/*
 * Encodes and decodes a protobuf message with the nano runtime: an ItemInfo header as field 1, a
 * repeated Page list as field 2 and a name string as field 3. reset sets the defaults, with a
 * zero-length list, and clears the cached size. writeTo and computeSerializedSize go through the
 * fields in number order and skip default values and null list entries in the same way. mergeFrom
 * adds decoded Pages after those already held and overwrites the header contents and the name.
 */
package com.cyvonex.service.amidala.protobuf.mobile.template;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Page;

import java.io.IOException;

public final class TemplateGroupMessage extends MessageNano {

    public ItemInfo header;
    public Page[] groups;
    public String           name;

    public TemplateGroupMessage() {
        reset();
    }

    public TemplateGroupMessage reset() {
        header = null;
        // A zero-length array rather than null, so mergeFrom's append starts at index 0.
        groups = Page.emptyArray();
        name = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // Each non-null Page is written as a separate field-2 entry; a null or empty array writes
        // nothing.
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                Page element = this.groups[i];
                // A null entry is dropped from the output, so after a round trip the entries after
                // it move down by one.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // name must be non-null because equals is called on it.
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        super.writeTo(output);
    }

    /**
     * Conditions must match writeTo(output), or this sum disagrees with what is written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                Page element = this.groups[i];
                if (element != null) {
                    // Each entry adds its own tag, length prefix and body, so three Pages cost
                    // three tag bytes plus their length prefixes and bodies.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        return size;
    }

    public TemplateGroupMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                    // existing header.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                case 18: {
                    // Counts the tag just read plus the run of tag 18s right after it, without
                    // consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    Page[] newArray;
                    // Existing groups are kept and new ones are appended, so two merges give the
                    // combined list.
                    int i = groups == null ? 0 : groups.length;
                    newArray = new Page[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(groups, 0, newArray, 0, i);
                    }
                    // All but the last element are followed by another tag 18 in the run, which is
                    // consumed here. For example, 1 held plus a run of 2 gives length 3: index 1
                    // is read in this loop and index 2 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new Page();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without taking the next tag, so the outer loop sees
                    // whatever follows the run.
                    newArray[i] = new Page();
                    input.readMessage(newArray[i]);
                    groups = newArray;
                    break;
                }
                // Tag 26 is field 3, length-delimited; the last name read wins.
                case 26: {
                    name = input.readString();
                    break;
                }
            }
        }
        return this;
    }
}
