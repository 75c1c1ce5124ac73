/*
 * A nano message with three strings, code, reason and comment, as fields 1 to 3. writeTo omits
 * empty strings, and computeSerializedSize counts the same fields. mergeFrom assigns each string
 * from tags 10, 18 and 26 until the input ends.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReasonRequest extends MessageNano
{
    /**
     * These three map to field numbers 1, 2 and 3 in declaration order; the number, not the name,
     * is what goes on the wire.
     */
    public String code;
    public String reason;
    public String comment;
    
    
    public ReasonRequest() {
        this.clear();
    }
    
    /**
     * Keeps all three strings non-null; a null would make equals in writeTo and computeSerializedSize throw.
     */
    public ReasonRequest clear() {
        this.code = "";
        this.reason = "";
        this.comment = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Each field is skipped when empty. Keep this list in step with computeSerializedSize so the sizes agree.
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        if (!this.reason.equals("")) {
            output.writeString(2, this.reason);
        }
        if (!this.comment.equals("")) {
            output.writeString(3, this.comment);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Example: code "E1", an empty reason and comment "ok" give (1 + 1 + 2) + (1 + 1 + 2) = 8
        // bytes.
        int size = super.computeSerializedSize();
        if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
        }
        if (!this.reason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
        }
        if (!this.comment.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
        }
        return size;
    }
    
    /**
     * Merges into the current object without clearing it, so call clear before reusing an
     * instance. If a tag repeats, the later string replaces the earlier one.
     */
    public ReasonRequest mergeFrom(final com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Tags other than 10, 18 and 26 go to parseUnknownField; a false result ends parsing with the
                // fields read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    this.code = input.readString();
                    continue;
                }
                case 18: {
                    this.reason = input.readString();
                    continue;
                }
                // 26 is field 3 × 8 plus wire type 2.
                case 26: {
                    this.comment = input.readString();
                    continue;
                }
            }
        }
    }
}
