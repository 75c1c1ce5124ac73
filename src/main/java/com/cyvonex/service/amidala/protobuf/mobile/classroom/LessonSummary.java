/*
 * Models a lesson summary as a nano protocol-buffer message: an update time (field 1), repeated
 * string labels (field 2), a name and a url (fields 3 and 4) and an optional Media (field 5).
 * reset restores the defaults, and writeTo emits only fields that differ from them.
 * computeSerializedSize has to count exactly those bytes. mergeFrom decodes by tag, appending
 * labels and merging into any existing Media.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Media;

import java.io.IOException;

public final class LessonSummary extends MessageNano {

	/**
	 * Volatile, so the double-checked creation in emptyArray hands every thread the same fully
	 * built array.
	 */
	private static volatile LessonSummary[] cachedEmptyArray;

	public long updatedAt;

	public String[] labels;

	public String name;
	public String url;
	public Media extra;

	public static LessonSummary[] emptyArray() {
	    if (cachedEmptyArray == null) {
	      synchronized (InternalNano.LAZY_INIT_LOCK) {
	        if (cachedEmptyArray == null) {
	          cachedEmptyArray = new LessonSummary[0];
	        }
	      }
	    }
	    return cachedEmptyArray;
	}

	public LessonSummary() {
		reset();
	}

	public LessonSummary reset() {
		updatedAt = 0L;
		labels = WireFormatNano.EMPTY_STRING_ARRAY;
		name = "";
		url = "";
		extra = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {

		if (updatedAt != 0L) {
			output.writeInt64(1, updatedAt);
		}

		// labels may be null or hold nulls; only non-null entries are written, each as its own
		// field-2 record.
		if (labels != null && labels.length > 0) {
			for (int i = 0; i < labels.length; i ++ ) {
				String value = labels[i];
				if (value != null) {
					output.writeString(2, value);
				}
			}
		}

		if (!name.equals("")) {
			output.writeString(3, this.name);
		}

		if (!url.equals("")) {
			output.writeString(4, this.url);
		}

		if (extra != null) {
			output.writeMessage(5, extra);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
				
		if (updatedAt != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, updatedAt);
		}
		
		// Adds each label's length prefix and bytes, then one byte per label for tag 18; for
		// example, labels {"x", null, "yz"} count 2 entries and 2 + 3 = 5 data bytes, 7 in all.
		if (labels != null && labels.length > 0) {
			int datacount = 0;
			int datasize = 0;
			for ( int i = 0; i < labels.length; i ++ ) {
				String value = labels[i];
				if ( value != null ) {
					datacount ++ ;
					datasize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
				}
			}
			size += datasize;
			size += 1 * datacount;
		}
		
		if (!name.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, name);
		}
		
		if (!url.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, url);
		}
		
		if (extra != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(5, extra);
		}
		
		return size;
	}

	@Override
	public LessonSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch(tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 8:{
					updatedAt = input.readInt64();
					break;
				}
				case 18: {
					// Sizes the array for the whole run of consecutive tag-18 labels at once and
					// appends after any labels already present, so merging two inputs concatenates
					// their labels.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					int i = labels == null ? 0 : labels.length;
					String [] newLabels = new String [i + arrayLength];
					if (i != 0) {
						System.arraycopy(labels, 0, newLabels, 0, i);
					}
					// Reading the tag after each label but the last consumes the next tag 18 of
					// the run; the final label leaves the following tag for the outer loop.
					for(; i < newLabels.length - 1; i ++ ) {
						newLabels[i] = input.readString();
						input.readTag();
					}
					newLabels[i] = input.readString();
					labels = newLabels;
					break;
				}
				case 26:{
					name = input.readString();
					break;
				}
				case 34: {
					url = input.readString();
					break;
				}
				case 42:{
					// A repeated field 5 merges into the existing Media instead of replacing it.
					if (extra == null) {
						extra = new Media();
					}
					input.readMessage(extra);
					break;
				}
			}
		}
	}
}
