package com.cyvonex.service.amidala.protobuf.mobile.template;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Section;

import java.io.IOException;

/**
 * Keys: header 10, enabled 16 (varint), items 26, title 34 (length-delimited).
 */
public final class TemplateListMessage extends d {

    public ItemInfo       header;
    public boolean        enabled;
    public Section[] items;
    public String         title;

    @Override
    public d b(a input) throws IOException {
        return mergeFrom(input);
    }

    public TemplateListMessage() {
        reset();
    }

    public TemplateListMessage reset() {
        header = null;
        enabled = false;
        items = Section.emptyArray();
        title = "";
        a_4 = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.b(1, this.header);
        }
        // false and an empty title are not written. They read back as the reset values.
        if (this.enabled != false) {
            output.a(2, this.enabled);
        }
        // Null items are skipped, so {A, null, B} comes back as {A, B}.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Section element = this.items[i];
                if (element != null) {
                    output.b(3, element);
                }
            }
        }
        if (!this.title.equals("")) {
            output.a(4, this.title);
        }
        super.a(output);
    }

    /**
     * Each test must match the one in a(output), field by field.
     */
    @Override
    protected int d() {
        int size = super.d();
        if (header != null) {
            size += CodedOutputByteBufferNano.d(1, header);
        }
        if (this.enabled != false) {
            size += CodedOutputByteBufferNano.b(2, this.enabled);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Section element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.d(3, element);
                }
            }
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.b(4, this.title);
        }
        return size;
    }

    public TemplateListMessage mergeFrom(a input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            }

            // default covers unlisted keys. A failed check stops parsing and keeps the fields read
            // so far.
            switch (tag) {
                default:
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.a(header);
                    break;

                case 16:
                    enabled = input.j();
                    break;

                case 26: {
                    int arrayLength = f.b(input, 26);
                    Section[] newArray;
                    // Items append to any already held. With 1 held and arrayLength 2, newArray
                    // has 3 slots: index 0 is kept and 1–2 are new.
                    int i = items == null ? 0 : items.length;
                    newArray = new Section[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the call that starts each outer
                    // pass. The outer loop makes it next. arrayLength must be at least 1, or the
                    // final store indexes past the end.
                    while (i < newArray.length - 1) {
                        newArray[i] = new Section();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new Section();
                    input.a(newArray[i]);
                    items = newArray;
                    break;
                }
                case 34:
                    title = input.k();
                    break;

            }
        }
        return this;
    }
}
