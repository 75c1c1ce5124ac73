/*
 * Holds four text fields of an account record and converts them to and from the protobuf wire
 * format. clear resets every field to "" and is run by the constructor; writeTo and
 * computeSerializedSize apply the same skip-empty rule so the computed size matches the bytes
 * written, and mergeFrom reads tags until input ends.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.account;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano
{
	public String name;

	public String email;

	public String phone;

	public String avatar;

	public UserInfo()
	{
		clear();
	}

	public UserInfo clear()
	{
		name = "";
		email = "";
		phone = "";
		avatar = "";
		// -1 marks the serialized size as not yet computed, so a later size query recomputes it.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		// Each field must be non-null because equals is called on it; "" is left out, so a name of
		// "ab" costs 1 tag byte + 1 length byte + 2 = 4 bytes.
		if (!(name.equals("")))
		{
			output.writeString(1, name);
		}
		if (!(email.equals("")))
		{
			output.writeString(2, email);
		}
		if (!(phone.equals("")))
		{
			output.writeString(3, phone);
		}
		if (!(avatar.equals("")))
		{
			output.writeString(4, avatar);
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
		if (!(email.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, email);
		}
		if (!(phone.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, phone);
		}
		if (!(avatar.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
		}
		return size;
	}

	@Override
	public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
	{
		while (true)
		{
			int tag = input.readTag();
			// Tags combine field number and wire type 2: 10, 18, 26 and 34 are fields 1 to 4, and
			// a repeated tag overwrites the earlier value.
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
				email = input.readString();
				break;
			}
			case 26:
			{
				phone = input.readString();
				break;
			}
			case 34:
			{
				avatar = input.readString();
				break;
			}
			}
		}
	}
}
