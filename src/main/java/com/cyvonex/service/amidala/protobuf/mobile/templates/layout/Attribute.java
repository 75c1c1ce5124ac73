/*
 * A name/value string pair sent as protobuf fields 1 and 2, used as the element type of
 * Section.items. emptyArray hands out one shared zero-length array so containers can reset their
 * lists without allocating each time.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Attribute extends MessageNano
{
	public String name;

	public String value;

	public Attribute()
	{
		clear();
	}

	/**
	 * volatile lets a thread that skips the lock still see the fully published array.
	 */
	private static volatile Attribute[] emptyCache;

	public static Attribute[] emptyArray()
	{
		if (emptyCache == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				// Checked again under the lock because another thread may have created the array
				// between the first check and taking the lock; sharing is harmless since a
				// zero-length array has no slots to change.
				if (emptyCache == null)
				{
					emptyCache = new Attribute[0];
				}
			}
		}
		return emptyCache;
	}

	public Attribute clear()
	{
		name = "";
		value = "";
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
		if (!(value.equals("")))
		{
			output.writeString(2, value);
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
		if (!(value.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, value);
		}
		return size;
	}

	@Override
	public Attribute mergeFrom(CodedInputByteBufferNano input) throws IOException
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
				value = input.readString();
				break;
			}
			}
		}
	}
}
