package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.a;
import com.google.protobuf.nano.d;
import com.google.protobuf.nano.f;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * header is at key 10 (field 1) and status at key 18 (field 2). Both are length-delimited.
 */
public final class StatusMessage extends d {

    public ItemInfo header;
    public String   status;

    @Override
    public d b(a input) throws IOException {
        return mergeFrom(input);
    }

    public StatusMessage() {
        reset();
    }

    public StatusMessage reset() {
        header = null;
        status = "";
        a_4 = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.b(1, this.header);
        }
        // status must be non-null. An empty status is not written and reads back as "".
        if (!this.status.equals("")) {
            output.a(2, this.status);
        }

        super.a(output);
    }

    /**
     * Skips exactly the fields a(output) skips, so the two stay in step.
     */
    @Override
    protected int d() {
        int size = super.d();
        if (header != null) {
            size += CodedOutputByteBufferNano.d(1, header);
        }
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.status);
        }
        return size;
    }

    public StatusMessage mergeFrom(a input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            }

            // Unlisted keys go to default. If its check fails, the fields read so far are kept and
            // parsing stops.
            switch (tag) {
                default:
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    break;
                case 10:
                    // A repeated header on the wire merges into the existing one.
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.a(header);
                    break;

                case 18:
                    status = input.k();
                    break;

            }
        }
        return this;
    }
}
