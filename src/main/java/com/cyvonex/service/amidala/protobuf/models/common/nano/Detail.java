/*
 * Represents a message of six string fields numbered 1 to 6 in the nano protobuf runtime. clear
 * resets every field to the empty string, the value that both writeTo and computeSerializedSize
 * treat as absent. Those two methods must agree field by field, since the size is used to prefix
 * the bytes when this message is nested. readFrom assigns each recognised field as it arrives and
 * skips the others.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Detail extends MessageNano {
    /**
     * Backing field for emptyArray; it stays null until the first call.
     */
    private static volatile Detail[] cache;
    public String key;
    public String label;
    public String category;
    public String description;
    public String url;
    public String extra;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public static Detail[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Detail[0];
                }
            }
        }
        return cache;
    }

    public Detail() {
        clear();
    }

    public Detail clear() {
        this.key = "";
        this.label = "";
        this.category = "";
        this.description = "";
        this.url = "";
        this.extra = "";
        // Resets the memoized size, since the cleared fields make any earlier value stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null field would throw NullPointerException on equals; clear sets all six to non-null
        // values, and callers must not assign null.
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        if (!this.category.equals("")) {
            output.writeString(3, this.category);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (!this.url.equals("")) {
            output.writeString(5, this.url);
        }
        if (!this.extra.equals("")) {
            output.writeString(6, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Starts from the superclass size, so any bytes that super.writeTo adds are counted too.
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.category);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.url);
        }
        if (!this.extra.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.extra);
        }
        return size;
    }

    public Detail readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 26:
                    this.category = input.readString();
                    break;
                case 34:
                    this.description = input.readString();
                    break;
                case 42:
                    this.url = input.readString();
                    break;
                // A field seen twice keeps the later value, since each read assigns rather than
                // appends; 50 is field 6 as a length-delimited value.
                case 50:
                    this.extra = input.readString();
                    break;
                default:
                    // Tags not listed above, including known field numbers arriving with an
                    // unexpected wire type, are skipped; a false result ends reading with the
                    // fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
