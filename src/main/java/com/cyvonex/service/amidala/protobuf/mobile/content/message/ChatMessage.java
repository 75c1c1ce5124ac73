/*
 * Holds a chat record of five strings, a repeated string list and one nested ItemInfo, and
 * converts it to and from the protobuf binary wire format through the nano runtime. clear resets
 * every field to its empty default and marks the cached size as unknown. writeTo emits only fields
 * that differ from those defaults, in ascending field-number order, and computeSerializedSize must
 * count exactly the bytes writeTo produces. mergeFrom reads tags until the input ends: it
 * overwrites strings, appends to the tag list and merges into an existing attachment.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ChatMessage extends MessageNano {
    public String title;
    /**
     * Starts as the shared empty array after clear; entries read by mergeFrom are non-null, but
     * null entries set by callers are skipped by both writeTo and computeSerializedSize.
     */
    public String[] tags;
    public String author;
    public String summary;
    public ItemInfo attachment;
    public String content;
    
    public ChatMessage() {
        this.clear();
    }

    public ChatMessage clear() {
        this.title = "";
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.author = "";
        this.summary = "";
        this.attachment = null;
        this.content = "";
        // -1 marks the byte size as not yet computed, so it is worked out again after the fields
        // have been reset.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The empty string is the default and is left off the wire, so a title set to "" and one
        // never set encode the same way.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; ++i) {
                String element = this.tags[i];
                if (element != null) {
                    // Each non-null entry becomes its own field-2 record, so a list holding nulls
                    // reads back shorter than it was written.
                    output.writeString(2, element);
                }
            }
        }
        if (!this.author.equals("")) {
            output.writeString(3, this.author);
        }
        if (!this.summary.equals("")) {
            output.writeString(4, this.summary);
        }
        if (this.attachment != null) {
            output.writeMessage(5, this.attachment);
        }
        if (!this.content.equals("")) {
            output.writeString(6, this.content);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.tags != null && this.tags.length > 0) {
            // Example: tags "a" and "bc" give dataSize 2 + 3 = 5 (one length byte plus the
            // characters each), then 2 tag bytes, for 7 bytes in all.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; ++i) {
                String element = this.tags[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per element
            size += 1 * dataCount;
        }
        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.author);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
        }
        if (this.attachment != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.attachment);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
        }
        return size;
    }
    
    @Override
    public ChatMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of the input. Each case value is the field number
            // shifted left three bits plus wire type 2 (length-delimited), so 10 is field 1, 18
            // field 2 and so on up to 50 for field 6.
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.title = input.readString();
                    continue;
                }
                case 18: {
                    // Counts how many field-2 records follow back to back, starting with the one
                    // whose tag was just read, without consuming them, so the array is sized once.
                    // Existing tags are kept and new ones appended: 2 existing and 3 incoming give
                    // an array of 5 filled at indexes 2, 3 and 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = (this.tags == null) ? 0 : this.tags.length;
                    final String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i);
                    }
                    // Every record but the last is followed by the same repeated tag, which
                    // readTag consumes here. The last one is read after the loop, so the tag after
                    // it is left for the outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readString();
                    this.tags = newArray;
                    continue;
                }
                case 26: {
                    this.author = input.readString();
                    continue;
                }
                case 34: {
                    this.summary = input.readString();
                    continue;
                }
                case 42: {
                    // A second field-5 record merges into the same ItemInfo instead of replacing
                    // it.
                    if (this.attachment == null) {
                        this.attachment = new ItemInfo();
                    }
                    input.readMessage(this.attachment);
                    continue;
                }
                case 50: {
                    this.content = input.readString();
                    continue;
                }
                default: {
                    // Unknown fields are skipped and not kept; a false return means an end-group
                    // tag was hit, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
