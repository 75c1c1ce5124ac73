/*
 * Holds three string fields as a protobuf nano message and converts them to and from the wire
 * format. clear sets every field to "" and marks the size as uncomputed. writeTo and
 * computeSerializedSize walk the same three fields in order 1 to 3, so the computed size matches
 * the bytes written. mergeFromInput reads tags until the input ends, overwriting a field each time
 * its tag appears.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Link extends MessageNano {
	/**
	 * Zero-length array shared by all callers of emptyArray; volatile so a thread that finds it
	 * non-null sees the assigned array.
	 */
	private static volatile Link[] EMPTY_ARRAY;
	public String key;
	public String value;
	public String url;

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		return this.mergeFromInput(input);
	}

	// Lazily creates the shared empty array with double-checked locking.
	public static Link[] emptyArray() {
		if (EMPTY_ARRAY == null) {
			synchronized(InternalNano.LAZY_INIT_LOCK) {
				if (EMPTY_ARRAY == null) {
					EMPTY_ARRAY = new Link[0];
				}
			}
		}

		return EMPTY_ARRAY;
	}

	public Link() {
		this.clear();
	}

	public Link clear() {
		this.key = "";
		this.value = "";
		this.url = "";
		// -1 marks the cached size as stale, so the next size request recomputes it through
		// computeSerializedSize.
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// An empty string is the default value and is not written, so after a round trip "" and an
		// unset field cannot be told apart.
		if (!this.key.equals("")) {
			output.writeString(1, this.key);
		}

		if (!this.value.equals("")) {
			output.writeString(2, this.value);
		}

		if (!this.url.equals("")) {
			output.writeString(3, this.url);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.key.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
		}

		if (!this.value.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
		}

		if (!this.url.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
		}

		return size;
	}

	public Link mergeFromInput(CodedInputByteBufferNano input) throws IOException {
		while(true) {
			int tag = input.readTag();
			// Each tag is field number times 8 plus wire type 2 (length-delimited): 10, 18 and 26
			// are fields 1, 2 and 3; tag 0 means no more input.
			switch(tag) {
			case 0:
				return this;
			case 10:
				this.key = input.readString();
				break;
			case 18:
				this.value = input.readString();
				break;
			case 26:
				this.url = input.readString();
				break;
			default:
				// Unknown fields are skipped; parseUnknownField returns false on an end-group tag,
				// which ends this message.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
