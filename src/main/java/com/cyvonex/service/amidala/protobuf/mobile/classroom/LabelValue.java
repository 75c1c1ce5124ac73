/*
 * Holds a text string (field 1) and an integer rank (field 2) as a small nano protocol-buffer
 * message, which ActivityDetail keeps as its repeated details. writeTo skips an empty text and a
 * zero rank, computeSerializedSize counts the same fields under the same tests, and mergeFrom
 * reads tag 10 into text and tag 16 into rank.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabelValue extends MessageNano {

	private static volatile LabelValue [] cachedEmptyArray;

	public String text;

	public int rank;

	/**
	 * Returns one shared zero-length array, created lazily under the library lock;
	 * ActivityDetail.reset uses it as the default for details.
	 */
	public static LabelValue [] emptyArray() {
	    if (cachedEmptyArray == null) {
	      synchronized (InternalNano.LAZY_INIT_LOCK) {
	        if (cachedEmptyArray == null) {
	          cachedEmptyArray = new LabelValue[0];
	        }
	      }
	    }
	    return cachedEmptyArray;
	}

	public LabelValue() {
		reset();
	}

	public LabelValue reset() {
		text = "";
		rank = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
		throws IOException {

		if (!text.equals("")) {
			output.writeString(1, this.text);
		}
		
		if (rank != 0) {
			output.writeInt32(2, this.rank);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
				
		if (!text.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, text);
		}
		if (rank != 0) {
			// computeInt32Size sign-extends negatives, so a negative rank costs one tag byte plus
			// ten bytes, while a rank of 5 costs two bytes in all.
			size += CodedOutputByteBufferNano.computeInt32Size(2, rank);
		}

		return size;
	}

	@Override
	public LabelValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
				case 10:{
					text = input.readString();
					break;
				}
				case 16:{
					rank = input.readInt32();
					break;
				}
			}
		}
	}
}
