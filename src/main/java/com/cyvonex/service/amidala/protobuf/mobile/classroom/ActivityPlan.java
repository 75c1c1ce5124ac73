/*
 * Pairs an optional ItemInfo (field 1) with repeated TextPair entries (field 2) as a nano
 * protocol-buffer message. writeTo and computeSerializedSize walk the same fields under the same
 * conditions, so the computed size matches the written bytes, and mergeFrom reads them back by
 * tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ActivityPlan extends MessageNano {

	public ItemInfo metadata;
	public TextPair[] items;

	public ActivityPlan() {
		reset();
	}

	public ActivityPlan reset() {
		metadata = null;
		// Starts from a shared zero-length array rather than null, though writeTo and
		// computeSerializedSize both still accept a null items.
		items = TextPair.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {
		
		if (metadata != null) {
			output.writeMessage(1, metadata);
		}
		
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i ++ ) {
				TextPair value = items[i];
				if ( value != null ) {
					output.writeMessage(2, value);
				}
			}
		}
		
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		
		if (metadata != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, metadata);
		}
		
		// Each non-null TextPair adds its own tag, length prefix and body, while nulls add
		// nothing, as in writeTo.
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i ++ ) {
				TextPair value = items[i];			
				if ( value != null ) {
					size += CodedOutputByteBufferNano.computeMessageSize(2, value);
				}
			}
		}		
	
		return size;
	}

	public ActivityPlan mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
					// Tag 10 is field 1, length-delimited; a repeated occurrence merges into the
					// same ItemInfo instead of replacing it.
					case 10: {
						if (metadata == null) {
							metadata = new ItemInfo();
						}
						input.readMessage(metadata);
						break;
					}
					case 18: {
						// Reads the run of consecutive tag-18 entries into one grown array: old
						// entries are copied first, then each new TextPair is parsed, with the tag
						// between entries consumed inside the loop.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
						int i = items == null ? 0 : items.length;
						TextPair [] newTextPairs = new TextPair [i + arrayLength];
						if (i != 0) {
							System.arraycopy(items, 0, newTextPairs, 0, i);
						}
						for(; i < newTextPairs.length - 1; i ++ ) {
							newTextPairs[i] = new TextPair();
							input.readMessage(newTextPairs[i]);
							input.readTag();
						}
						newTextPairs[i] = new TextPair();
						input.readMessage(newTextPairs[i]);
						items = newTextPairs;
						break;
				}
			}
		}
	}
}
