/*
 * Represents a named group with a code, a note and a repeated list of Element messages, encoded as
 * protobuf nano fields 1 to 4. Strings are written only when non-empty and elements only when
 * non-null, and computeSerializedSize mirrors writeTo check for check. mergeFieldsFrom appends
 * each run of element records to the existing array rather than replacing it, so merging two
 * encodings concatenates their elements. emptyArray hands out one shared zero-length array, which
 * GroupList.clear uses as its default.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Group extends MessageNano {
    /**
     * Shared zero-length array, declared volatile so the double-checked lazy initialisation in
     * emptyArray publishes it fully to other threads.
     */
    private static volatile Group[] cachedGroups;
    public String name;
    public String code;
    public String note;
    public Element[] elements;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    public static Group[] emptyArray() {
        // Lazily initializes the empty array
        if (cachedGroups == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check under the lock stops two racing threads from each creating an
                // array.
                if (cachedGroups == null) {
                    cachedGroups = new Group[0];
                }
            }
        }
        return cachedGroups;
    }

    public Group() {
        clear();
    }

    public Group clear() {
        name = "";
        code = "";
        note = "";
        // Starts from a shared empty array rather than null, so the loops below see length 0 on a
        // fresh message.
        elements = Element.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!code.equals("")) {
            output.writeString(2, code);
        }
        if (!note.equals("")) {
            output.writeString(3, note);
        }
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                Element element = elements[i];
                // Null slots are skipped, so an array [a, null, b] writes only two field-4
                // records.
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        if (!note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, note);
        }
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                Element element = elements[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    public Group mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    code = input.readString();
                    break;
                }
                case 26: {
                    note = input.readString();
                    break;
                }
                case 34: {
                    // Counts how many consecutive field-4 tags follow, starting with the one
                    // already read, without consuming them. For example, with 2 elements already
                    // held and 3 incoming, newArray gets length 5, and slots 2 to 4 are parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                        34);
                    int i = elements == null ? 0 : elements.length;
                    Element[] newArray = new Element[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(elements, 0, newArray, 0, i);
                    }
                    // Each pass reads one element and then consumes the next tag, which the count
                    // guarantees is 34. The last element is read after the loop, so the tag after
                    // the run stays for the outer readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Element();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Element();
                    input.readMessage(newArray[i]);
                    elements = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
