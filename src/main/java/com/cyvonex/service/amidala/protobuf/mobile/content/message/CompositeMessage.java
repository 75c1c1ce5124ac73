/*
 * Holds an optional ItemInfo header, three repeated lists of NamedText messages and a repeated
 * string list, and converts them to and from the protobuf wire format. writeTo writes the header
 * first, then each list in field-number order, one record per non-null element, and
 * computeSerializedSize adds up the same records so the two stay byte-for-byte consistent.
 * mergeFrom appends every incoming run of a repeated field to the current array and merges a
 * repeated header into the existing one. The three NamedText lists are handled identically and
 * differ only in field number.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class CompositeMessage extends MessageNano {
    public ItemInfo header;
    public NamedText[] items;
    public NamedText[] extras;
    public NamedText[] notes;
    public String[] tags;

    public CompositeMessage() {
		this.clear();
	}

    public CompositeMessage clear() {
		this.header = null;
		this.items = NamedText.emptyArray();
		this.extras = NamedText.emptyArray();
		this.notes = NamedText.emptyArray();
		this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
		// -1 tells the base class that any previously computed size is stale.
		this.cachedSize = -1;
		return this;
	}
	
	@Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (this.header != null) {
			output.writeMessage(1, this.header);
		}
		// Null elements are skipped rather than written as empty messages, so they do not survive
		// a round trip.
		if (this.items != null && this.items.length > 0) {
			for (int i = 0; i < this.items.length; ++i) {
				final NamedText element = this.items[i];
				if (element != null) {
					output.writeMessage(2, element);
				}
			}
		}
		if (this.extras != null && this.extras.length > 0) {
			for (int i = 0; i < this.extras.length; ++i) {
				final NamedText element = this.extras[i];
				if (element != null) {
					output.writeMessage(3, element);
				}
			}
		}
		if (this.notes != null && this.notes.length > 0) {
			for (int i = 0; i < this.notes.length; ++i) {
				final NamedText element = this.notes[i];
				if (element != null) {
					output.writeMessage(4, element);
				}
			}
		}
		if (this.tags != null && this.tags.length > 0) {
			for (int i = 0; i < this.tags.length; ++i) {
				String element = this.tags[i];
				if (element != null) {
					output.writeString(5, element);
				}
			}
		}
		super.writeTo(output);
	}
	
	@Override
    protected int computeSerializedSize() {
		// Each message element is sized with its own tag and length prefix through
		// computeMessageSize, while tags below use the per-element sum plus one tag byte.
		int size = super.computeSerializedSize();
		if (this.header != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
		}
		if (this.items != null && this.items.length > 0) {
			for (int i = 0; i < this.items.length; ++i) {
				final NamedText element = this.items[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(2, element);
				}
			}
		}
		if (this.extras != null && this.extras.length > 0) {
			for (int i = 0; i < this.extras.length; ++i) {
				final NamedText element = this.extras[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}
		if (this.notes != null && this.notes.length > 0) {
			for (int i = 0; i < this.notes.length; ++i) {
				final NamedText element = this.notes[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(4, element);
				}
			}
		}
		if (this.tags != null && this.tags.length > 0) {
			int dataCount = 0;
			int dataSize = 0;
			// Field 5 with wire type 2 gives tag 42, which is below 128, so each tag takes one
			// varint byte; "x" and "yz" cost 2 + 3 data bytes plus 2 tag bytes, so 7 bytes.
			for (int j = 0; j < this.tags.length; ++j) {
				final String element2 = this.tags[j];
				if (element2 != null) {
					++dataCount;
					dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
				}
			}
			size += dataSize;
			// one tag byte per element
			size += 1 * dataCount;
		}
		return size;
	}
	
	@Override
    public CompositeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0: {
					return this;
				}
				case 10: {
					// The header is created only when absent, so repeated field-1 records are
					// merged into one ItemInfo.
					if (this.header == null) {
						this.header = new ItemInfo();
					}
					input.readMessage(this.header);
					continue;
				}
				case 18: {
					// The count includes the record whose tag was just read and is taken by
					// looking ahead without consuming input, so one array allocation covers the
					// whole run. With 1 existing item and a run of 2, the new array has length 3
					// and is filled at indexes 1 and 2.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					int i = (this.items == null) ? 0 : this.items.length;
					final NamedText[] newArray = new NamedText[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.items, 0, newArray, 0, i);
					}
					// A fresh NamedText is built for each record; readTag after each but the last
					// consumes the repeated tag that precedes the next record.
					while (i < newArray.length - 1) {
						newArray[i] = new NamedText();
						input.readMessage(newArray[i]);
						input.readTag();
						++i;
					}
					// The last element is read without a following readTag so that the next tag,
					// of whatever field, is read by the outer loop.
					newArray[i] = new NamedText();
					input.readMessage(newArray[i]);
					this.items = newArray;
					continue;
				}
				case 26: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
					int i = (this.extras == null) ? 0 : this.extras.length;
					final NamedText[] newArray = new NamedText[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.extras, 0, newArray, 0, i);
					}
					while (i < newArray.length - 1) {
						newArray[i] = new NamedText();
						input.readMessage(newArray[i]);
						input.readTag();
						++i;
					}
					newArray[i] = new NamedText();
					input.readMessage(newArray[i]);
					this.extras = newArray;
					continue;
				}
				case 34: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
					int i = (this.notes == null) ? 0 : this.notes.length;
					final NamedText[] newArray = new NamedText[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.notes, 0, newArray, 0, i);
					}
					while (i < newArray.length - 1) {
						newArray[i] = new NamedText();
						input.readMessage(newArray[i]);
						input.readTag();
						++i;
					}
					newArray[i] = new NamedText();
					input.readMessage(newArray[i]);
					this.notes = newArray;
					continue;
				}
				case 42: {
					// Same lookahead-and-append pattern as the message lists, but each element is
					// read directly as a string.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
					int i = (this.tags == null) ? 0 : this.tags.length;
					final String[] newArray2 = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.tags, 0, newArray2, 0, i);
					}
					while (i < newArray2.length - 1) {
						newArray2[i] = input.readString();
						input.readTag();
						++i;
					}
					newArray2[i] = input.readString();
					this.tags = newArray2;
					continue;
				}
				default: {
					// Unrecognized fields are skipped and dropped; a false result marks an
					// end-group tag and stops parsing.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					continue;
				}
			}
		}
	}
}
