/*
 * A card of title, body and footer text stored as protobuf string fields 1 to 3; Page holds a list
 * of these. Fields equal to "" are neither written nor counted in the size, and mergeFrom
 * overwrites a field on every occurrence of its tag, so the last value read wins.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Card extends MessageNano
{
	public String title;

	public String body;

	public String footer;

	public Card()
	{
		clear();
	}

	private static volatile Card[] emptyCache;

	/**
	 * Returns a single lazily created zero-length array shared by all callers, which Page.clear
	 * uses as its empty card list.
	 */
	public static Card[] emptyArray()
	{
		if (emptyCache == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (emptyCache == null)
				{
					emptyCache = new Card[0];
				}
			}
		}
		return emptyCache;
	}

	public Card clear()
	{
		title = "";
		body = "";
		footer = "";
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
		if (!(body.equals("")))
		{
			output.writeString(2, body);
		}
		if (!(footer.equals("")))
		{
			output.writeString(3, footer);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(title.equals("")))
		{
			// computeStringSize counts the tag byte, the length varint and the UTF-8 bytes, so a
			// title of "é" costs 1 + 1 + 2 = 4 bytes.
			size += CodedOutputByteBufferNano.computeStringSize(1, title);
		}
		if (!(body.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, body);
		}
		if (!(footer.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, footer);
		}
		return size;
	}

	@Override
	public Card mergeFrom(CodedInputByteBufferNano input) throws IOException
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
			case 18:
			{
				body = input.readString();
				break;
			}
			case 26:
			{
				footer = input.readString();
				break;
			}
			}
		}
	}
}
