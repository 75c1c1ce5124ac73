package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request message whose only repeated field is repeatDays, field 2. Every field here is a string,
 * encoded as length-delimited.
 */
public final class Profile3 extends MessageNano
{
	public String token;

	public String[] repeatDays;

	public String switchStatus;

	public String updateTime;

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
		token = "";
		repeatDays = WireFormatNano.EMPTY_STRING_ARRAY;
		switchStatus = "";
		updateTime = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		// Empty strings are not written, so a reader sees "" either way. token must not be null,
		// because equals is called on it.
		if (!(token.equals("")))
		{
			output.writeString(1, token);
		}
		if (repeatDays != null && repeatDays.length > 0)
		{
			for (int i = 0; i < repeatDays.length; i++)
			{
				String element = repeatDays[i];
				// Null entries are skipped, so a round trip drops them and shortens the array.
				if (element != null)
				{
					output.writeString(2, element);
				}
			}
		}
		if (!(switchStatus.equals("")))
		{
			output.writeString(3, switchStatus);
		}
		if (!(updateTime.equals("")))
		{
			output.writeString(4, updateTime);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(token.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, token);
		}
		if (repeatDays != null && repeatDays.length > 0)
		{
			int dataCount = 0;
			int dataSize = 0;
			for (int i = 0; i < repeatDays.length; i++)
			{
				String element = repeatDays[i];
				if (element != null)
				{
					dataCount++;
					dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
				}
			}
			size += dataSize;
			// Field 2's tag is 18 (2 << 3 | 2), which fits in one varint byte, so each written
			// element adds one byte. For repeatDays "ab" and "c": 3 + 2 + 2 = 7.
			size += 1 * dataCount;
		}
		if (!(switchStatus.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, switchStatus);
		}
		if (!(updateTime.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(4, updateTime);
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
				token = input.readString();
				break;
			}
			case 18:
			{
				// The run length includes the current tag. It is therefore at least 1, and the
				// final slot below always exists.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
				int i = repeatDays == null ? 0 : repeatDays.length;
				// Merging appends: two repeatDays already held plus a run of three give five, with the
				// old entries first.
				String[] newArray = new String[i + arrayLength];
				if (i != 0)
				{
					System.arraycopy(repeatDays, 0, newArray, 0, i);
				}
				for (; i < newArray.length - 1; i++)
				{
					newArray[i] = input.readString();
					input.readTag();
				}
				newArray[i] = input.readString();
				repeatDays = newArray;
				break;
			}
			case 26:
			{
				switchStatus = input.readString();
				break;
			}
			case 34:
			{
				updateTime = input.readString();
				break;
			}
			}
		}
	}
}
