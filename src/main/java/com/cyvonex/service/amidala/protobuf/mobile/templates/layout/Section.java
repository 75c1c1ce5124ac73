/*
 * A titled group holding an int count and a repeated list of Attribute messages as field 3.
 * Serialization skips defaults and null list slots, with computeSerializedSize mirroring writeTo
 * so the size matches the written bytes; mergeFrom stores count as read and appends incoming items
 * after existing ones.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Section extends MessageNano
{
	public String title;

	/**
	 * Stored as read with no range check; a negative count is written as a 10-byte varint.
	 */
	public int count;

	public Attribute[] items;

	public Section()
	{
		clear();
	}

	private static volatile Section[] emptyCache;

	public static Section[] emptyArray()
	{
		if (emptyCache == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (emptyCache == null)
				{
					emptyCache = new Section[0];
				}
			}
		}
		return emptyCache;
	}

	public Section clear()
	{
		title = "";
		count = 0;
		// Shares Attribute's empty array, so resetting the item list in clear allocates nothing.
		items = Attribute.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		if (!(title.equals("")))
		{
			output.writeString(1, title);
		}
		if (count != 0)
		{
			output.writeInt32(2, count);
		}
		if (items != null && items.length > 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				Attribute element = items[i];
				if (element != null)
				{
					output.writeMessage(3, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(title.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, title);
		}
		if (count != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(2, count);
		}
		if (items != null && items.length > 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				Attribute element = items[i];
				if (element != null)
				{
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}
		return size;
	}

	@Override
	public Section mergeFrom(CodedInputByteBufferNano input) throws IOException
	{
		while (true)
		{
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
				title = input.readString();
				break;
			}
			case 16:
			{
				count = input.readInt32();
				break;
			}
			case 26:
			{
				// The run length includes the entry whose tag was just read, so newArray always
				// has room for the final read below.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
				int i = items == null ? 0 : items.length;
				Attribute[] newArray = new Attribute[i + arrayLength];
				if (i != 0)
				{
					// Existing items stay first: items [a] merged with a run of two gives [a,
					// new1, new2].
					System.arraycopy(items, 0, newArray, 0, i);
				}
				for (; i < newArray.length - 1; i++)
				{
					newArray[i] = new Attribute();
					input.readMessage(newArray[i]);
					// Consumes the tag of the next item in the run, already known to be field 3,
					// before that item is read.
					input.readTag();
				}
				newArray[i] = new Attribute();
				input.readMessage(newArray[i]);
				items = newArray;
				break;
			}
			}
		}
	}
}
