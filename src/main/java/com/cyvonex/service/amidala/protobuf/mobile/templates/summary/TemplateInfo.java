/*
 * Summarizes a template as five strings, key, title, subtitle, color and footer, carried as
 * protobuf fields 1 to 5. clear sets all to "", writeTo and computeSerializedSize skip the empty
 * ones in the same order, and mergeFrom assigns each field as its tag arrives, keeping the last
 * value when a tag repeats.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.summary;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TemplateInfo extends MessageNano
{
	public String key;

	public String title;

	public String subtitle;

	public String color;

	public String footer;

	public TemplateInfo()
	{
		clear();
	}

	public TemplateInfo clear()
	{
		key = "";
		title = "";
		subtitle = "";
		color = "";
		footer = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException
	{
		// Each field must be non-null since equals is called on it; an empty value is left out,
		// and a freshly built reader sees "" from clear.
		if (!(key.equals("")))
		{
			output.writeString(1, key);
		}
		if (!(title.equals("")))
		{
			output.writeString(2, title);
		}
		if (!(subtitle.equals("")))
		{
			output.writeString(3, subtitle);
		}
		if (!(color.equals("")))
		{
			output.writeString(4, color);
		}
		if (!(footer.equals("")))
		{
			output.writeString(5, footer);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!(key.equals("")))
		{
			// A key of "ab" adds 4 bytes: one tag byte (10), one length byte and two UTF-8 bytes.
			size += CodedOutputByteBufferNano.computeStringSize(1, key);
		}
		if (!(title.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, title);
		}
		if (!(subtitle.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
		}
		if (!(color.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(4, color);
		}
		if (!(footer.equals("")))
		{
			size += CodedOutputByteBufferNano.computeStringSize(5, footer);
		}
		return size;
	}

	@Override
	public TemplateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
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
				key = input.readString();
				break;
			}
			case 18:
			{
				title = input.readString();
				break;
			}
			case 26:
			{
				subtitle = input.readString();
				break;
			}
			case 34:
			{
				color = input.readString();
				break;
			}
			// Tag 42 is field 5 with wire type 2, as 5 << 3 | 2.
			case 42:
			{
				footer = input.readString();
				break;
			}
			}
		}
	}
}
