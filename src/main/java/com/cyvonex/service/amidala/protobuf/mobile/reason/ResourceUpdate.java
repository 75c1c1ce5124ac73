/*
 * Holds a protobuf message with an ItemInfo header, an int64 version and four strings, and
 * converts it to and from the protobuf wire format. clear() sets a null header, a zero version and
 * empty strings. writeTo leaves out each field that still has its default. computeSerializedSize
 * applies the same checks field by field, so the two stay in step. mergeFrom merges a repeated
 * header into the existing one and lets the last value read win for each scalar and string.
 */
package com.cyvonex.service.amidala.protobuf.mobile.reason;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ResourceUpdate
        extends MessageNano {

    //
    // fields
    //

    public ItemInfo               header;
    /**
     * Written as an int64 varint. For example, 300 takes a tag byte plus two varint bytes, while
     * any negative value takes ten.
     */
    public long                   version;
    public String                 key;
    public String                 kind;
    public String                 suffix;
    public String                 path;

    //
    // constructors
    //

    public ResourceUpdate() {
        clear();
    }

    //
    // clear
    //

    public ResourceUpdate clear() {
        header      = null;
        version     = 0;
        key         = "";
        kind        = "";
        suffix      = "";
        path        = "";
        // -1 means the serialized size has not been computed since the last change through clear.
        cachedSize  = -1;
        return this;
    }

    //
    // writeTo
    //

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {

        // header = 1 : (ItemInfo)

        if (header != null) {
            output.writeMessage(1, header);
        }

        // version = 2 : (long)

        if (version != 0) {
            // A version of 0 is not written, so it reads back as 0 through the default.
            output.writeInt64(2, version);
        }

        // key = 3 : (string)

        if (!key.equals("")) {
            output.writeString(3, key);
        }

        // kind = 4 : (string)

        if (!kind.equals("")) {
            output.writeString(4, kind);
        }

        // suffix = 5 : (string)

        if (!suffix.equals("")) {
            output.writeString(5, suffix);
        }

        // path = 6 : (string)

        if (!path.equals("")) {
            output.writeString(6, path);
        }

        super.writeTo(output);
    }

    //
    // computeSerializedSize
    //

    @Override
    protected int computeSerializedSize() {
        int _size = super.computeSerializedSize();

        // header = 1 : (ItemInfo)

        if (header != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }

        // version = 2 : (long)

        if (version != 0) {
            // This must match the writeInt64 call above, so that the size and the bytes agree.
            _size += CodedOutputByteBufferNano.computeInt64Size(2, version);
        }

        // key = 3 : (string)

        if (!key.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(3, key);
        }

        // kind = 4 : (string)

        if (!kind.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(4, kind);
        }

        // suffix = 5 : (string)

        if (!suffix.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(5, suffix);
        }

        // path = 6 : (string)

        if (!path.equals("")) {
            _size += CodedOutputByteBufferNano.computeStringSize(6, path);
        }

        return (_size);
    }

    //
    // mergeFrom
    //

    @Override
    public ResourceUpdate mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {

            int _tag = input.readTag();
            switch (_tag) {
                case 0x00:
                    return (this);
                case 0x0000000a: {
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;
                }
                // 0x10 is field 2 with the varint wire type (2 << 3 | 0 = 16). The string fields
                // use the length-delimited tags 0x1a to 0x32.
                case 0x00000010: {
                    // A later version entry overwrites an earlier one.
                    version = input.readInt64();
                    break;
                }
                case 0x0000001a: {
                    key = input.readString();
                    break;
                }
                case 0x00000022: {
                    kind = input.readString();
                    break;
                }
                case 0x0000002a: {
                    suffix = input.readString();
                    break;
                }
                case 0x00000032: {
                    path = input.readString();
                    break;
                }
                default: {
                    // Skips unknown fields. An end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, _tag)) {
                        return (this);
                    }
                    break;
                }
            }
        }
    }
}
