package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A message with no fields. Parsing only consumes input until tag 0 or until parseUnknownField returns false.
 */
public final class EmptyRequest extends com.google.protobuf.nano.MessageNano
{
    private static volatile EmptyRequest[] emptyArray;

    /**
     * One shared zero-length array, for repeated fields of messages that carry no field.
     */
    public static EmptyRequest[] emptyArray() {
        if (emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new EmptyRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public EmptyRequest() {
        this.clear();
    }
    
    public EmptyRequest clear() {
        this.cachedSize = -1;
        return this;
    }
    
    public EmptyRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Every nonzero tag is unknown here and is handed to parseUnknownField.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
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
