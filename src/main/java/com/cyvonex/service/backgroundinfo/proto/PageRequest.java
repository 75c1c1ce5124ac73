/*
 * Holds a page number and a keyword for a paged query, as a protobuf nano message with fields 1
 * and 2. Default values, a zero page or an empty keyword, are left out of the bytes, and readFrom
 * sets them back only when their tags appear.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PageRequest extends
    MessageNano {

    public long pageNumber;
    public String keyword;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public PageRequest() {
        clear();
    }

    public PageRequest clear() {
        pageNumber = 0L;
        keyword = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeTo and computeSerializedSize must test the same conditions, or the computed size
        // would differ from the bytes actually written.
        if (pageNumber != 0L) {
            output.writeInt64(1, this.pageNumber);
        }
        if (!this.keyword.equals("")) {
            output.writeString(2, this.keyword);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (pageNumber != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, pageNumber);
        }
        if (!this.keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, keyword);
        }
        return size;
    }

    public PageRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips a field with an unknown tag so reading can go on; it
                    // returns false on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    pageNumber = input.readInt64();
                    break;
                }
                case 18: {
                    keyword = input.readString();
                    break;
                }
            }
        }
    }

}
