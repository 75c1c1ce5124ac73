package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request message whose only repeated field is tags, field 2. Every field here is a string,
 * encoded as length-delimited.
 */
public final class Profile3 extends MessageNano
{
	public String name;

	public String[] tags;

	public String note;

	public String image;

	public Profile3()
	{
		clear();
	}

	/**
	 * Resets every field to its default. A cachedSize of -1 marks any cached size as stale, so it
	 * is recomputed.
	 */
	public Profile3 clear()
	{
		name = "";
		tags = WireFormatNano.EMPTY_STRING_ARRAY;
		note = "";
		image = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		// Empty strings are not written, so a reader sees "" either way. name must not be null,
		// because equals is called on it.
		if (!(name.equals("")))
		{
			output.writeString(1, name);
		}
		if (tags != null && tags.length > 0)
		{
			for (int i = 0; i < tags.length; i++)
			{
				String element = tags[i];
				// Null entries are skipped, so a round trip drops them and shortens the array.
				if (element != null)
				{
					output.writeString(2, element);
				}
			}
		}
		if (!(note.equals("")))
		{
			output.writeString(3, note);
		}
		if (!(image.equals("")))
		{
			output.writeString(4, image);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(name.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, name);
		}
		if (tags != null && tags.length > 0)
		{
			int dataCount = 0;
			int dataSize = 0;
			for (int i = 0; i < tags.length; i++)
			{
				String element = tags[i];
				if (element != null)
				{
					dataCount++;
					dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
				}
			}
			size += dataSize;
			// Field 2's tag is 18 (2 << 3 | 2), which fits in one varint byte, so each written
			// element adds one byte. For tags "ab" and "c": 3 + 2 + 2 = 7.
			size += 1 * dataCount;
		}
		if (!(note.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, note);
		}
		if (!(image.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(4, image);
		}
		return size;
	}

	@Override
	public Profile3 mergeFrom(CodedInputByteBufferNano input) throws IOException
	{
		while (true)
		{
			// Tags are field << 3 | wire type, so 10, 18, 26 and 34 are fields 1 to 4, all
			// length-delimited. A tag of 0 ends the message.
			int tag = input.readTag();
			switch (tag)
			{
			case 0:
				return this;
			default:
			{
				if (!WireFormatNano.parseUnknownField(input, tag))
					return this;
				break;
			}
			case 10:
			{
				name = input.readString();
				break;
			}
			case 18:
			{
				// The run length includes the current tag. It is therefore at least 1, and the
				// final slot below always exists.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
				int i = tags == null ? 0 : tags.length;
				// Merging appends: two tags already held plus a run of three give five, with the
				// old entries first.
				String[] newArray = new String[i + arrayLength];
				if (i != 0)
				{
					System.arraycopy(tags, 0, newArray, 0, i);
				}
				for (; i < newArray.length - 1; i++)
				{
					newArray[i] = input.readString();
					input.readTag();
				}
				newArray[i] = input.readString();
				tags = newArray;
				break;
			}
			case 26:
			{
				note = input.readString();
				break;
			}
			case 34:
			{
				image = input.readString();
				break;
			}
			}
		}
	}
}
