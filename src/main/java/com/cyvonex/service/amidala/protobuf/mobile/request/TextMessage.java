package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * header is at key 10 and text at key 18, both length-delimited.
 */
public final class TextMessage  extends d {

    public ItemInfo header;
    public String   text;

    @Override
    public d b(a input) throws IOException {
        return mergeFrom(input);
    }

    public TextMessage() {
        reset();
    }

    public TextMessage reset() {
        header = null;
        text = "";
        a_4 = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.b(1, this.header);
        }
        // text must be non-null. An empty text is skipped and reads back as "".
        if (!this.text.equals("")) {
            output.a(2, this.text);
        }
        super.a(output);
    }

    /**
     * Must skip the same fields as a(output) so both agree.
     */
    @Override
    protected int d() {
        int size = super.d();
        if (header != null) {
            size += CodedOutputByteBufferNano.d(1, header);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.text);
        }
        return size;
    }

    public TextMessage mergeFrom(a input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // A repeated header merges into the existing instance.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.a(header);
                    break;

                case 18:
                    text = input.k();
                    break;

            }
        }
        return this;
    }
}
