/*
 * Wraps a single optional ItemInfo as field 1 of a nano protocol-buffer message. A null metadata
 * writes nothing and adds nothing to the size. mergeFrom reads tag 10 into metadata, creating it
 * on first sight and merging later occurrences into it, and skips any other field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class PlanWrapper extends MessageNano {

	public ItemInfo metadata;

	public PlanWrapper() {
		reset();
	}

	public PlanWrapper reset() {
		metadata = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {
		
		if (metadata != null) {
			output.writeMessage(1, metadata);
		}
		
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Starts from the base-class size and adds the nested ItemInfo's tag, length prefix and
		// body only when it is present, as writeTo does.
		int size = super.computeSerializedSize();
		
		if (metadata != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, metadata);
		}
	
		return size;
	}

	public PlanWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch(tag) {
				case 0:
					return this;
					default: {
						// Unknown tags are skipped; a false result stops parsing and returns the
						// message as read so far.
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 10: {
						if (metadata == null) {
							metadata = new ItemInfo();
						}
						input.readMessage(metadata);
						break;
					}

			}
		}
	}
}
