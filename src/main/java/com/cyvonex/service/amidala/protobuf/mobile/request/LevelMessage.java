/*
 * Encodes and decodes a protobuf message with the nano runtime: an ItemInfo header as field 1, an
 * int level as field 2 and a text string as field 3. reset puts every field back to its default
 * and marks the cached size as unknown. writeTo and computeSerializedSize leave out any field
 * still at its default, so an omitted field reads back as that default. mergeFrom reads tags until
 * the input ends and lays what it reads over the current values without clearing them first.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class LevelMessage extends MessageNano {

    public ItemInfo header;
    public int      level;
    public String   text;


    public LevelMessage() {
        reset();
    }

    public LevelMessage reset() {
        header = null;
        level = 0;
        text = "";
        // -1 marks the size as not yet computed, so the next size request recomputes it rather
        // than reusing an old length.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)  throws IOException {
        if (header != null) {
            output.writeMessage(1, this.header);
        }
        // Any nonzero level is written, including one outside the 0..9 range that mergeFrom keeps;
        // zero is omitted because it is the default.
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        // text must be non-null, since equals is called on it; reset leaves it as the empty
        // string.
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        super.writeTo(output);
    }

    /**
     * Must apply the same skip rules as writeTo(output) for all three fields.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (this.level != 0) {
            // Worked size: level 5 costs 1 tag byte plus 1 varint byte, so 2; a negative level is
            // sign-extended to 10 varint bytes, so 11.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        return size;
    }

    public LevelMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of input, which is the only normal way out of the loop.
            if (tag == 0) {
                break;
            }

            switch (tag) {
                default:
                    // Tags not listed below are skipped; a false result stops parsing and returns
                    // the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                // Tag 10 is field 1 with the length-delimited wire type; an existing header is
                // reused, so a second occurrence merges into the first.
                case 10:
                    if (header == null) {
                        header = new ItemInfo();
                    }
                    input.readMessage(header);
                    break;

                case 16:
                    // values outside the known range are ignored
                    int val = input.readInt32();
                    // The varint is consumed whatever its value, so the stream stays aligned; for
                    // example, 12 leaves level as it was, which is 0 after reset.
                    switch (val) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            level = val;
                            break;
                    }
                    break;

                // Tag 26 is field 3, length-delimited; a later occurrence overwrites an earlier
                // one.
                case 26:
                    text = input.readString();
                    break;

            }
        }
        return this;
    }
}
