/*
 * Holds three string fields and a string-to-string map as a protocol buffer message in the nano
 * runtime. readFrom fills the fields from tagged wire input, writeTo emits each field that differs
 * from its default, and computeSerializedSize must count exactly the same fields so that the
 * length prefix an enclosing message writes matches the bytes produced. clear sets the defaults
 * that the other two methods test against.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class Attributes extends MessageNano {
    /**
     * Shared zero-length array, built once on first use; volatile together with the lock in
     * emptyArray makes every thread see the same fully built instance.
     */
    private static volatile Attributes[] cache;
    public String code;
    public String pageName;
    public String tabName;
    public Map<String, String> domains;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public static Attributes[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Attributes[0];
                }
            }
        }
        return cache;
    }

    public Attributes() {
        clear();
    }

    public Attributes clear() {
        this.code = "";
        this.pageName = "";
        this.tabName = "";
        this.domains = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are the default and are not written; a null string here throws
        // NullPointerException, so these fields must stay non-null.
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        if (!this.pageName.equals("")) {
            output.writeString(2, this.pageName);
        }
        if (!this.tabName.equals("")) {
            output.writeString(3, this.tabName);
        }
        if (this.domains != null) {
            // Writes one length-delimited entry per map pair under field 4; the two 9s give the
            // key and value types for this String-to-String map.
            InternalNano.serializeMapField(output, this.domains, 4, 9, 9);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
        }
        if (!this.pageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.pageName);
        }
        if (!this.tabName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.tabName);
        }
        if (this.domains != null) {
            return size + InternalNano.computeMapFieldSize(this.domains, 4, 9, 9);
        }
        return size;
    }

    public Attributes readFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus the wire type, so 10
                // is field 1 with type 2 (length-delimited), 18 is field 2 and 26 is field 3.
                case 10:
                    this.code = input.readString();
                    break;
                case 18:
                    this.pageName = input.readString();
                    break;
                case 26:
                    this.tabName = input.readString();
                    break;
                case 34:
                    // Each entry is a nested message with its key under tag 10 and its value under
                    // tag 18, and it is added to domains, so entries accumulate and a repeated key
                    // takes the later value.
                    this.domains = InternalNano.mergeMapEntry(input, this.domains, mapFactory, 9, 9, null, 10, 18);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
