/*
 * Carries a key/value entry as a nano protocol-buffer message: a creation time (field 1), key,
 * value and hint strings (fields 2, 3 and 5) and an optional Media (field 4). Fields left at their
 * defaults (0, the empty string or null) are neither written nor counted in the size, so decoding
 * yields those same defaults. emptyArray hands out one shared zero-length array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Media;

import java.io.IOException;

public final class ContentItem extends MessageNano {

	/**
	 * Volatile, so a thread that sees it non-null in the unlocked check also sees the fully built
	 * array.
	 */
	private static volatile ContentItem[] cachedEmptyArray;

	public long createdAt;

	public String key;

	public String value;

	public Media detail;

	public String hint;

	public static ContentItem [] emptyArray() {
	    // Double-checked lazy init: the unlocked check skips the lock once the array exists, and
	    // the check under InternalNano.LAZY_INIT_LOCK keeps two threads from each creating one, so
	    // every caller gets the same instance.
	    if (cachedEmptyArray == null) {
	      synchronized (InternalNano.LAZY_INIT_LOCK) {
	        if (cachedEmptyArray == null) {
	          cachedEmptyArray = new ContentItem[0];
	        }
	      }
	    }
	    return cachedEmptyArray;
	}

	public ContentItem() {
		reset();
	}

	public ContentItem reset() {
		createdAt = 0L;
		key = "";
		value = "";
		detail = null;
		hint = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {

		if (createdAt != 0L) {
			output.writeInt64(1, createdAt);
		}

		// key, value and hint must not be null here, because equals is called on them and a null
		// would throw NullPointerException.
		if (!key.equals("")) {
			output.writeString(2, this.key);
		}

		if (!value.equals("")) {
			output.writeString(3, this.value);
		}

		if (detail != null){
			output.writeMessage(4, detail);
		}

		if (!hint.equals("")) {
			output.writeString(5, this.hint);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
				
		if (createdAt != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, createdAt);
		}
		if (!key.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, key);
		}
		if (!value.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, value);
		}
		if (detail != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(4, detail);
		}
		if (!hint.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, hint);
		}

		return size;
	}

	@Override
	public ContentItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// Tag 8 is field 1 as a varint, and 18, 26, 34 and 42 are fields 2 to 5,
			// length-delimited; later occurrences overwrite the scalars, while field 4 merges into
			// any existing Media.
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
					createdAt = input.readInt64();
					break;
				}
				case 18:{
					key = input.readString();
					break;
				}
				case 26:{
					value = input.readString();
					break;
				}
				case 34:{
					if (detail == null) {
						detail = new Media();
					}
					input.readMessage(detail);
					break;
				}
				case 42:{
					hint = input.readString();
					break;
				}
			}
		}
	}
}
