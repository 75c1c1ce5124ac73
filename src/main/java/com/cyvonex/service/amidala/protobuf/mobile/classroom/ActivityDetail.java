/*
 * Holds one activity record as a nano protocol-buffer message: a timestamp, repeated string tags,
 * a title, a description, a count, an optional Media and repeated LabelValue details, as fields 1
 * to 7. reset puts every field at its default, and writeTo emits only fields that differ from
 * those defaults. computeSerializedSize has to total exactly the bytes writeTo emits. mergeFrom
 * reads fields back by wire tag, appending to the repeated arrays rather than replacing them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Media;

import java.io.IOException;

public final class ActivityDetail extends MessageNano {

	public long timestamp;

	public String[] tags;

	public String title;
	public String description;
	public int count;
	public Media media;
	public LabelValue[] details;

	public ActivityDetail() {
		reset();
	}

	public ActivityDetail reset() {
		timestamp = 0L;
		tags = WireFormatNano.EMPTY_STRING_ARRAY;
		title = "";
		description = "";
		count = 0;
		media = null;
		details = LabelValue.emptyArray();
		// -1 marks the serialized size as not yet computed, so the next size query recomputes it
		// instead of reusing a stale value.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {

		if (timestamp != 0L) {
			output.writeInt64(1, timestamp);
		}

		// Each non-null entry becomes its own field-2 record and null entries are skipped, so a
		// decoded copy can hold fewer tags than this array.
		if (tags != null && tags.length > 0) {
			for (int i = 0; i < tags.length; i ++ ) {
				String value = tags[i];
				if (value != null) {
					output.writeString(2, value);
				}
			}
		}

		if (!title.equals("")) {
			output.writeString(3, this.title);
		}

		if (!description.equals("")) {
			output.writeString(4, this.description);
		}

		if (count != 0) {
			output.writeInt32(5, count);
		}

		if (media != null) {
			output.writeMessage(6, media);
		}

		if (details != null && details.length > 0) {
			for (int i = 0; i < details.length; i ++ ) {
				LabelValue value = details[i];
				if ( value != null ) {
					output.writeMessage(7, value);
				}
			}
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
				
		if (timestamp != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
		}
		
		if (tags != null && tags.length > 0) {
			int dataCount = 0;
			int dataSize = 0;
			for ( int i = 0; i < tags.length; i ++ ) {
				String value = tags[i];
				if ( value != null ) {
					dataCount ++ ;
					dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
				}
			}
			// Field 2 is length-delimited, so its tag 18 fits in one byte per entry; for example,
			// tags {"ab", "c"} give dataSize 3 + 2 = 5, plus 2 tag bytes, 7 in all.
			size += dataSize;
			size += 1 * dataCount;
		}
		
		if (!title.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, title);
		}
		
		if (!description.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, description);
		}
		
		if (count != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, count);
		}
		
		if (media != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(6, media);
		}
		
		if (details != null && details.length > 0) {
			for (int i = 0; i < details.length; i++) {
				LabelValue value = details[i];
				if ( value != null ) {
					size += CodedOutputByteBufferNano.computeMessageSize(7, value);
				}	
			}
		}
		
		return size;
	}

	@Override
	public ActivityDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 40 is field 5 as
			// a varint, and 18, 26, 34, 50 and 58 are fields 2, 3, 4, 6 and 7 as length-delimited;
			// 0 means the input has ended.
			int tag = input.readTag();
			switch(tag) {
				case 0:
					return this;
				default: {
					// Unrecognised fields are skipped; a false result, as for an end-group tag,
					// stops parsing with the fields read so far.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 8:{
					timestamp = input.readInt64();
					break;
				}
				case 18: {
					// Counts the run of consecutive tag-18 entries starting here, so the array
					// grows once per run; existing tags are copied first and the new ones
					// appended.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					int i = tags == null ? 0 : tags.length;
					String [] newTags = new String [i + arrayLength];
					if (i != 0) {
						System.arraycopy(tags, 0, newTags, 0, i);
					}
					// Reading the tag after every entry but the last consumes the next tag 18 of
					// the run; the last entry leaves the following tag for the outer loop to read.
					for(; i < newTags.length - 1; i ++ ) {
						newTags[i] = input.readString();
						input.readTag();
					}
					newTags[i] = input.readString();
					tags = newTags;
					break;
				}
				case 26:{
					title = input.readString();
					break;
				}
				case 34: {
					description = input.readString();
					break;
				}
				case 40: {
					count = input.readInt32();
					break;
				}
				case 50:{
					// A second field-6 record merges into the existing Media rather than replacing
					// it.
					if (media == null) {
						media =  new Media();
					}
					input.readMessage(media);
					break;
				}
				case 58: {
					// Uses the same append-by-run scheme as tags, with each new LabelValue created
					// empty and then filled by readMessage.
					int i = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
					int length = details == null ? 0 : details.length;
                    LabelValue [] newTopics = new LabelValue[length + i];
                    if (length != 0) {
                    	System.arraycopy(details, 0, newTopics, 0, length);
                    }  
                    for(; length < newTopics.length - 1; length ++) {
                    	newTopics[length] = new LabelValue();
                    	input.readMessage(newTopics[length]);
                    	input.readTag();
                    }
                   newTopics[length] = new LabelValue();
                   input.readMessage(newTopics[length]);
                   this.details = newTopics;
					break;
				}
			}
		}
	}
}
