/*
 * Carries three string fields, key, value and note (fields 1 to 3), used as the entries of
 * EventBatch, and encodes them in the protobuf nano wire format. An empty string marks a field as
 * unset: writeTo and computeSerializedSize both skip it, and clear sets all three back to empty.
 * emptyArray supplies one shared zero-length array for callers that need an empty list.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NamedValue extends MessageNano {

    /**
     * Created lazily by emptyArray; volatile so that a thread seeing a non-null reference also
     * sees the finished array.
     */
    private static volatile NamedValue[] emptyCache;

    public String key;

    public String value;

    public String note;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Double-checked initialisation under the library's shared lock creates the array at most
     * once; one instance can be shared because a zero-length array has no slots to change.
     */
    public static NamedValue[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new NamedValue[0];
                }
            }
        }
        return emptyCache;
    }

    public NamedValue() {
        clear();
    }

    public NamedValue clear() {
        this.key = "";
        this.value = "";
        this.note = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty value is left out, and reading such a message back leaves the field at its
        // cleared value, so empty and absent cannot be told apart.
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        if (!this.note.equals("")) {
            output.writeString(3, this.note);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (!this.note.equals("")) {
            // Returning from the last branch gives the same total as adding and falling through.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return size;
    }

    // Reads fields until the end of input or an unknown field that cannot be skipped.
    public NamedValue mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, each a length-delimited string; a
                    // repeated occurrence overwrites the earlier value.
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    case 26:
                        this.note = input.readString();
                        break;
                    default:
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
