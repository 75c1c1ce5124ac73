/*
 * Wraps one string, token, as field 1 of a protobuf message: clear empties it, writeTo and
 * computeSerializedSize both omit it when it is "", and mergeFrom reads tags until the input ends.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.account;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserToken2 extends MessageNano
{
	public String token;

	public UserToken2()
	{
		clear();
	}

	public UserToken2 clear()
	{
		token = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		if (!(token.equals("")))
		{
			output.writeString(1, token);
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
		return size;
	}

	@Override
	public UserToken2 mergeFrom(CodedInputByteBufferNano input) throws IOException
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
				// Unknown fields are skipped rather than rejected; if the skip reports it cannot
				// go on, parsing stops and returns what was read so far.
				if (!WireFormatNano.parseUnknownField(input, tag))
					return this;
				break;
			}
			case 10:
			{
				token = input.readString();
				break;
			}
			}
		}
	}
}
