/*
 * A page with three string fields and a repeated list of Card messages as field 4. writeTo emits
 * each non-null card as its own length-delimited entry, computeSerializedSize sums the same
 * entries, and mergeFrom appends cards read from input after any already held rather than
 * replacing them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Page extends MessageNano
{
	public String name;

	public String kind;

	public String label;

	/**
	 * Set to the shared empty array by clear; writing and sizing accept a null array or null slots
	 * and skip them.
	 */
	public Card[] cards;

	public Page()
	{
		clear();
	}

	private static volatile Page[] emptyCache;

	public static Page[] emptyArray()
	{
		if (emptyCache == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (emptyCache == null)
				{
					emptyCache = new Page[0];
				}
			}
		}
		return emptyCache;
	}

	public Page clear()
	{
		name = "";
		kind = "";
		label = "";
		cards = Card.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		if (!(name.equals("")))
		{
			output.writeString(1, name);
		}
		if (!(kind.equals("")))
		{
			output.writeString(2, kind);
		}
		if (!(label.equals("")))
		{
			output.writeString(3, label);
		}
		if (cards != null && cards.length > 0)
		{
			for (int i = 0; i < cards.length; i++)
			{
				Card element = cards[i];
				if (element != null)
				{
					output.writeMessage(4, element);
				}
			}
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
		if (!(kind.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, kind);
		}
		if (!(label.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, label);
		}
		if (cards != null && cards.length > 0)
		{
			for (int i = 0; i < cards.length; i++)
			{
				Card element = cards[i];
				if (element != null)
				{
					// Each entry adds its tag byte, a length varint and the card's own serialized
					// size.
					size += CodedOutputByteBufferNano.computeMessageSize(4, element);
				}
			}
		}
		return size;
	}

	@Override
	public Page mergeFrom(CodedInputByteBufferNano input) throws IOException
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
				name = input.readString();
				break;
			}
			case 18:
			{
				kind = input.readString();
				break;
			}
			case 26:
			{
				label = input.readString();
				break;
			}
			case 34:
			{
				// Counts this entry and the directly following field-4 entries without consuming
				// them, so the result is at least 1 and the array is sized once per run.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
				int i = cards == null ? 0 : cards.length;
				Card[] newArray = new Card[i + arrayLength];
				if (i != 0)
				{
					System.arraycopy(cards, 0, newArray, 0, i);
				}
				// Each card but the last is followed by a readTag that consumes the next field-4
				// tag; the last card's following tag is left for the outer loop. With one card
				// held and a run of two, the array has 3 slots, the loop fills index 1 and the
				// final read fills index 2.
				for (; i < newArray.length - 1; i++)
				{
					newArray[i] = new Card();
					input.readMessage(newArray[i]);
					input.readTag();
				}
				newArray[i] = new Card();
				input.readMessage(newArray[i]);
				cards = newArray;
				break;
			}
			}
		}
	}
}
