/*
 * Holds a protobuf message of four string fields and converts it to and from the protobuf wire
 * format. It also supplies one shared zero-length array, which ResourceGroup uses as its default
 * for entries. Each string is written only when it is not empty. computeSerializedSize makes the
 * same checks, so the size matches what writeTo produces. mergeFrom assigns each string as it
 * arrives, so the last value read for a field wins.
 */
package com.cyvonex.service.amidala.protobuf.mobile.reason;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ResourceEntry
        extends MessageNano {

    //
    // singleton
    //

    private volatile static ResourceEntry[] emptyCache;

    /**
     * Creates the empty array once under the library's lazy-init lock. The volatile field together
     * with the second null check stops two threads from each storing a different instance. A
     * zero-length array has no elements to change, so one instance can be handed to every caller.
     */
    public static ResourceEntry[] getEmptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new ResourceEntry[0];
                }
            }
        }
        return (emptyCache);
    }

    //
    // fields
    //

    public String                 key;
    public String                 value;
    public String                 type;
    public String                 url;

    //
    // constructors
    //

    public ResourceEntry() {
        clear();
    }

    //
    // clear
    //

    public ResourceEntry clear() {
        // All four fields start as empty strings, not null, because writeTo calls equals on each
        // of them.
        key         = "";
        value       = "";
        type        = "";
        url         = "";
        cachedSize  = -1;
        return this;
    }

    //
    // writeTo
    //

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {

        // key = 1 : (string)

        if (!key.equals("")) {
            // String fields are written with a length prefix followed by the encoded bytes.
            output.writeString(1, key);
        }

        // value = 2 : (string)

        if (!value.equals("")) {
            output.writeString(2, value);
        }

        // type = 3 : (string)

        if (!type.equals("")) {
            output.writeString(3, type);
        }

        // url = 4 : (string)

        if (!url.equals("")) {
            output.writeString(4, url);
        }

        super.writeTo(output);
    }

    //
    // computeSerializedSize
    //

    @Override
    protected int computeSerializedSize() {
        // Each check below must match the one in writeTo, or the cached size will differ from the
        // real output.
        int _size = super.computeSerializedSize();

        // key = 1 : (string)

        if (!key.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }

        // value = 2 : (string)

        if (!value.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }

        // type = 3 : (string)

        if (!type.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(3, type);
        }

        // url = 4 : (string)

        if (!url.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(4, url);
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public ResourceEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The tags are fields 1 to 4, each with the length-delimited wire type: 0x0a, 0x12,
            // 0x1a, 0x22.
            int _tag = input.readTag();
            switch (_tag) {
                case 0x00:
                    return (this);
                case 0x0000000a: {
                    key = input.readString();
                    break;
                }
                case 0x00000012: {
                    value = input.readString();
                    break;
                }
                case 0x0000001a: {
                    type = input.readString();
                    break;
                }
                case 0x00000022: {
                    url = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped. An end-group tag or a false result ends the
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, _tag)) {
                        return (this);
                    }
                    break;
                }
            }
        }
    }
}
