/*
 * Carries a locale string, two int settings and a flag as protobuf fields 1 to 4. Writing and size
 * computation both omit fields at their defaults ("", 0, false), so an all-default message writes
 * none of them. mergeFrom keeps a read int only if it is one of the accepted values.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Settings2 extends MessageNano
{
	public String locale;

	public int version;

	public boolean enabled;

	public int limit;

	public Settings2()
	{
		clear();
	}

	public Settings2 clear()
	{
		locale = "";
		version = 0;
		enabled = false;
		limit = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		if (!(locale.equals("")))
		{
			output.writeString(1, locale);
		}
		if (version != 0)
		{
			output.writeInt32(2, version);
		}
		if (enabled != false)
		{
			output.writeBool(3, enabled);
		}
		if (limit != 0)
		{
			output.writeInt32(4, limit);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(locale.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, locale);
		}
		if (version != 0)
		{
			// int32 values are varints: a version of 1 costs 2 bytes (tag 16 plus one value byte),
			// while a negative version takes 10 value bytes.
			size += CodedOutputByteBufferNano.computeInt32Size(2, version);
		}
		if (enabled != false)
		{
			size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
		}
		if (limit != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(4, limit);
		}
		return size;
	}

	@Override
	public Settings2 mergeFrom(CodedInputByteBufferNano input) throws IOException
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
				locale = input.readString();
				break;
			}
			case 16:
			{
				// The value is read even when discarded so the input moves past the field; only
				// SettingsProto.TRIAL_CLASS_SUBSTITUTE is stored, and any other number leaves
				// version as it was.
				int value = input.readInt32();
				// Values outside the known enum range are ignored
				switch (value)
				{
				case SettingsProto.TRIAL_CLASS_SUBSTITUTE:
					version = value;
				}
				break;
			}
			case 24:
			{
				enabled = input.readBool();
				break;
			}
			case 32:
			{
				int value = input.readInt32();
				// Values outside the known enum range are ignored
				switch (value)
				{
				// Reading 1 sets limit to 1; reading 2 keeps whatever limit held before, including
				// a value from an earlier merge.
				case 0:
				case 1:
					limit = value;
				}
				break;
			}
			}
		}
	}
}
