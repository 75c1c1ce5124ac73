package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * header is at key 10 and name at key 18, both length-delimited.
 */
public final class NameMessage  extends d {

    public ItemInfo header;
    public String   name;

    @Override
    public d b(a input) throws IOException {
        return mergeFrom(input);
    }

    public NameMessage() {
        reset();
    }

    public NameMessage reset() {
        header = null;
        name = "";
        a_4 = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.b(1, this.header);
        }
        // name must be non-null. An empty name is never written, so it reads back as "".
        if (!this.name.equals("")) {
            output.a(2, this.name);
        }
        super.a(output);
    }

    /**
     * Conditions mirror a(output). A field added to one must be added to the other.
     */
    @Override
    protected int d() {
        int size = super.d();
        if (header != null) {
            size += CodedOutputByteBufferNano.d(1, header);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.name);
        }
        return size;
    }

    public NameMessage mergeFrom(a input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            }

            // default handles unlisted keys. A failed check ends parsing early with the fields
            // read so far.
            switch (tag) {
                default:
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // A second header is merged into the first, not substituted.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.a(header);
                    break;

                case 18:
                    name = input.k();
                    break;

            }
        }
        return this;
    }
}
