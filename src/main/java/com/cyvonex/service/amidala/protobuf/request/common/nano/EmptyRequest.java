package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.a;
import com.google.protobuf.nano.f;

import java.io.IOException;

/**
 * A message with no fields. Parsing only consumes input until tag 0 or until f.a returns false.
 */
public final class EmptyRequest extends com.google.protobuf.nano.d
{
    @Override
    public com.google.protobuf.nano.d b(final a input) throws IOException {
        return this.mergeFrom(input);
    }
    
    public EmptyRequest() {
        this.clear();
    }
    
    public EmptyRequest clear() {
        this.a_4 = -1;
        return this;
    }
    
    public EmptyRequest mergeFrom(final a input) throws IOException {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                // Every nonzero tag is unknown here and is handed to f.a.
                default: {
                    if (!f.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
            }
        }
    }
}
