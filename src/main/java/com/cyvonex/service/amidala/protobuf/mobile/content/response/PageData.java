/*
 * Gathers nested messages (resource, common, component, headerBlock), three repeated message lists
 * (slots, rows, cells), a visible flag and a label, and converts them to and from protobuf bytes.
 * writeTo emits fields 1 to 8 and then 10, and computeSerializedSize sums the same fields under
 * the same checks. mergeFields appends repeated entries to whatever the arrays already hold,
 * overwrites scalars and merges into existing nested messages. reset puts shared empty arrays in
 * the repeated fields instead of null.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template3;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Option;

import java.io.IOException;

public final class PageData extends MessageNano {
    public Option common;
    public TemplateSection component;
    /**
     * Repeated field 7; each element goes on the wire as its own tag-58 entry.
     */
    public EmptyRequest[] cells;
    public Template3[] rows;
    public Template[] slots;
    public ItemInfo resource;
    public BadgeInfo headerBlock;
    public String label;
    /**
     * Field 6; false is the default and is not written.
     */
    public boolean visible;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    public PageData() {
        reset();
    }

    /**
     * The repeated fields get each element type's shared zero-length array, so reset allocates
     * nothing. Parsing builds new arrays rather than writing into these.
     */
    public PageData reset() {
        resource = null;
        common = null;
        slots = Template.emptyArray();
        component = null;
        rows = Template3.emptyArray();
        visible = false;
        cells = EmptyRequest.emptyArray();
        label = "";
        headerBlock = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Loop index reused by all three repeated-field loops.
        int i;
        if (resource != null) {
            output.writeMessage(1, resource);
        }
        if (common != null) {
            output.writeMessage(2, common);
        }
        // Each non-null element becomes its own field-3 entry, in array order. Null elements are
        // skipped, so a three-element array with a null in the middle writes two entries and reads
        // back with length 2.
        if (slots != null && slots.length > 0) {
            for (i = 0; i < slots.length; i++) {
                Template element = slots[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (component != null) {
            output.writeMessage(4, component);
        }
        if (rows != null && rows.length > 0) {
            for (i = 0; i < rows.length; i++) {
                Template3 element = rows[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (visible) {
            // Costs one tag byte plus one value byte, and only when true.
            output.writeBool(6, visible);
        }
        if (cells != null && cells.length > 0) {
            for (i = 0; i < cells.length; i++) {
                EmptyRequest element = cells[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (!label.equals("")) {
            output.writeString(8, label);
        }

        if (headerBlock != null) {
            // Field 10, length-delimited, so its tag on the wire is 82.
            output.writeMessage(10, headerBlock);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int i;
        // Must apply the same tests as writeTo, including the null-element skips, or a parent's
        // length prefix will not match the bytes written.
        int size = super.computeSerializedSize();
        if (resource != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, resource);
        }
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, common);
        }
        if (slots != null && slots.length > 0) {
            i = 0;
            while (i < slots.length) {
                Template element = slots[i];
                if (element != null) {
                    // Each element adds tag, length varint and its own size: a 5-byte element adds
                    // 1 + 1 + 5 = 7.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
                i++;
            }
        }
        if (component != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, component);
        }
        if (rows != null && rows.length > 0) {
            for (i = 0; i < rows.length; i++) {
                Template3 element = rows[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (visible) {
            // computeBoolSize for field 6 is always 2 bytes: one for the tag, one for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(6, visible);
        }
        if (cells != null && cells.length > 0) {
            for (i = 0; i < cells.length; i++) {
                EmptyRequest element = cells[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, label);
        }
        if (headerBlock != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, headerBlock);
        }
        return size;
    }

    /**
     * Reads tags until 0 (end of input). Scalar fields are overwritten by later entries, nested
     * single messages are merged, and repeated fields grow by the number of consecutive entries
     * found.
     */
    public PageData mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();

            if (tag != 0) {
                int arrayLength;
                int i;
                switch (tag) {
                    case 10:
                        if (resource == null) {
                            resource = new ItemInfo();
                        }
                        input.readMessage(resource);
                        break;
                    case 18:
                        if (common == null) {
                            common = new Option();
                        }
                        input.readMessage(common);
                        break;
                    case 26:
                        // Counts how many consecutive tag-26 entries start at the one just read,
                        // then restores the stream position, so arrayLength is at least 1.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        if (slots == null) {
                            i = 0;
                        } else {
                            i = slots.length;
                        }

                        // Old elements are copied to the front and new ones appended. With 2
                        // existing slots and three back-to-back tag-26 entries, the array has
                        // length 5: indices 0–1 are copied, 2 and 3 are read in the loop, and 4 is
                        // read after it.
                        Template[] newArray = new Template[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(slots, 0, newArray, 0, i);
                        }
                        // The input.readTag() call between elements is skipped after the last one, so
                        // the outer loop's own input.readTag() call comes right after the final element.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Template();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i += 1;
                        }
                        newArray[i] = new Template();
                        input.readMessage(newArray[i]);
                        slots = newArray;
                        break;
                    case 34:
                        if (component == null) {
                            component = new TemplateSection();
                        }
                        input.readMessage(component);
                        break;
                    case 42:
                        // Same grow-and-append scheme as slots, counting the run of tag-42 entries
                        // for rows.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);

                        if (rows == null) {
                            i = 0;
                        } else {
                            i = rows.length;
                        }

                        Template3[] newRowsArray = new Template3[(arrayLength + i)];

                        if (i != 0) {
                            System.arraycopy(rows, 0, newRowsArray, 0, i);
                        }

                        while (i < newRowsArray.length - 1) {
                            newRowsArray[i] = new Template3();
                            input.readMessage(newRowsArray[i]);
                            // Consumes the next tag-42 header that arrayLength already counted, so
                            // the following readMessage starts at the element body.
                            input.readTag();
                            i++;
                        }

                        // The last element is read without consuming a tag, leaving the next tag
                        // for the outer loop.
                        newRowsArray[i] = new Template3();
                        input.readMessage(newRowsArray[i]);
                        rows = newRowsArray;
                        break;
                    case 48:
                        visible = input.readBool();
                        break;
                    case 58:
                        // Counts the run of tag-58 entries so cells grows by exactly that many
                        // elements.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        if (cells == null) {
                            i = 0;
                        } else {
                            i = cells.length;
                        }

                        EmptyRequest[] newCellsArray = new EmptyRequest[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(cells, 0, newCellsArray, 0, i);
                        }
                        while (i < newCellsArray.length - 1) {
                            newCellsArray[i] = new EmptyRequest();
                            input.readMessage(newCellsArray[i]);
                            input.readTag();
                            i += 1;
                        }
                        // Final cell read with no trailing readTag, so the outer loop reads
                        // whatever tag follows the run.
                        newCellsArray[i] = new EmptyRequest();
                        input.readMessage(newCellsArray[i]);
                        cells = newCellsArray;
                        break;
                    case 66:
                        label = input.readString();
                        break;
                    case 82:
                        if (headerBlock == null) {
                            headerBlock = new BadgeInfo();
                        }
                        input.readMessage(headerBlock);
                        break;
                    default:
                        // Unknown fields are skipped; a false result (end-group tag) ends the
                        // parse with the fields read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }
}
