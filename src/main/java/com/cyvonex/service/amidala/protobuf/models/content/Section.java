/*
 * Named group in protobuf nano form, with name at field 1, an optional Meta at field 2,
 * description at field 3 and a repeated Label list at field 4. writeTo and computeSerializedSize
 * visit those fields in the same order under the same tests, so the size computed first matches
 * what is written. mergeFrom reads tags until the input ends and merges repeated Meta entries into
 * one object. It also appends each run of field-4 entries to the current array, so parsing into a
 * Section that was not cleared keeps the old entries. getEmptyArray hands out one shared
 * zero-length Section array.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Section extends MessageNano {
    /**
     * Shared empty array, built at most once under InternalNano.LAZY_INIT_LOCK and read without
     * the lock afterwards.
     */
    private static volatile Section[] cachedEmpty;
    public Label[] entries;
    public String description;
    public Meta meta;
    public String name;

    public static Section[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Section[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Section() {
        clear();
    }

    public Section clear() {
        this.name = "";
        this.meta = null;
        this.description = "";
        // Defaults to the shared empty Label array, whose length is zero, so there is nothing to
        // write into; to add entries, assign a new array.
        this.entries = Label.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A non-null meta is written even when both of its strings are empty.
        if (this.meta != null) {
            output.writeMessage(2, this.meta);
        }
        if (!this.description.equals("")) {
            output.writeString(3, this.description);
        }
        // Null elements inside entries are skipped here and in computeSerializedSize. The count read back can
        // therefore be smaller than entries.length.
        if (this.entries != null && this.entries.length > 0) {
            for (i = 0; i < this.entries.length; i++) {
                Label element = this.entries[i];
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
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        // Adds the key, the length prefix and the nested size, mirroring the writeMessage call in
        // writeTo.
        if (this.meta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.meta);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                Label element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public Section mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int i;
            int arrayLength;
            Label[] newArray;
            // Tags are 10 for name, 18 for meta, 26 for description and 34 for entries; each is
            // field * 8 + 2 for length-delimited data.
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 18) {
                // meta is created only when first seen and reused afterwards, so two field-2
                // entries merge their fields into one Meta.
                if (this.meta == null) {
                    this.meta = new Meta();
                }
                input.readMessage(this.meta);
            } else if (tag == 26) {
                this.description = input.readString();
            } else if (tag == 34) {
                // Append the run of repeated entries to the existing ones
                arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // Example: with entries empty and a run of 2, arrayLength is 2 and i is 0, so
                // nothing is copied, the loop reads slot 0 and consumes the next tag, and the
                // final read fills slot 1.
                i = this.entries == null ? 0 : this.entries.length;
                newArray = new Label[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.entries, 0, newArray, 0, i);
                }
                // Each readTag inside the loop consumes a tag already counted as 34, so the loop
                // never lands on a different field.
                while (i < newArray.length - 1) {
                    newArray[i] = new Label();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The last entry is read without the trailing input.readTag() call, so the loop runs
                // arrayLength - 1 times.
                newArray[i] = new Label();
                input.readMessage(newArray[i]);
                this.entries = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
