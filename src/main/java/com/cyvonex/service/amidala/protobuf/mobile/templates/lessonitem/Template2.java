/*
 * Holds named text fields, a repeated list of items and an optional style as a protobuf nano
 * message. clear resets strings to "", the item list to its shared empty array and style to null.
 * writeTo and computeSerializedSize check the fields in the same order and with the same rules:
 * empty strings, null items and a null style are left out. mergeFromInput overwrites string fields
 * on each occurrence, appends runs of items to the existing array, and merges style data into the
 * existing style object.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Item2;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Style;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Template2 extends MessageNano {
	public String name;
	public String type;
	public Item2[] items;
	public String label;
	public String imageUrl;
	public String subtitle;
	public String link;
	public Style style;

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		return this.mergeFromInput(input);
	}

	public Template2() {
		this.clear();
	}

	public Template2 clear() {
		this.name = "";
		this.type = "";
		// A null style means the field is absent; writeTo writes field 8 only when it is set.
		this.items = Item2.emptyArray();
		this.label = "";
		this.imageUrl = "";
		this.subtitle = "";
		this.link = "";
		this.style = null;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Empty strings are defaults and are not written, so they read back as "".
		if (!this.name.equals("")) {
			output.writeString(1, this.name);
		}

		if (!this.type.equals("")) {
			output.writeString(2, this.type);
		}

		if (this.items != null && this.items.length > 0) {
			for(int i = 0; i < this.items.length; ++i) {
				Item2 element = this.items[i];
				// Null entries are skipped here and in computeSerializedSize. The two methods must keep the same
				// skip rules, or the size will not match the bytes written.
				if (element != null) {
					output.writeMessage(3, element);
				}
			}
		}

		if (!this.label.equals("")) {
			output.writeString(4, this.label);
		}

		if (!this.imageUrl.equals("")) {
			output.writeString(5, this.imageUrl);
		}

		if (!this.subtitle.equals("")) {
			output.writeString(6, this.subtitle);
		}

		if (!this.link.equals("")) {
			output.writeString(7, this.link);
		}

		// A non-null style is written even when all its own fields are defaults, which is then
		// encoded as a zero-length message.
		if (this.style != null) {
			output.writeMessage(8, this.style);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Mirrors writeTo field by field; any change to what writeTo emits needs the same change
		// here.
		int size = super.computeSerializedSize();
		if (!this.name.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
		}

		if (!this.type.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
		}

		if (this.items != null && this.items.length > 0) {
			for(int i = 0; i < this.items.length; ++i) {
				Item2 element = this.items[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}

		if (!this.label.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
		}

		if (!this.imageUrl.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, this.imageUrl);
		}

		if (!this.subtitle.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(6, this.subtitle);
		}

		if (!this.link.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, this.link);
		}

		if (this.style != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(8, this.style);
		}

		return size;
	}

	public Template2 mergeFromInput(CodedInputByteBufferNano input) throws IOException {
		while(true) {
			int tag = input.readTag();
			switch(tag) {
			case 0:
				return this;
			// String tags are field number times 8 plus 2: 10 is name (field 1), 18 is type (field
			// 2), and so on up to 58 for link (field 7).
			case 10:
				this.name = input.readString();
				break;
			case 18:
				this.type = input.readString();
				break;
			case 26:
				// Appends the run of consecutive repeated elements to the existing array.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
				int i = this.items == null ? 0 : this.items.length;
				Item2[] newArray = new Item2[arrayLength + i];
				if (i != 0) {
					System.arraycopy(this.items, 0, newArray, 0, i);
				}

				// input.readTag() is called only between elements. The last element is read after the
				// loop, so no call follows it. Example: 2 existing items and arrayLength 3 give 5
				// slots; slots 2 and 3 are filled here and slot 4 below.
				while(i < newArray.length - 1) {
					newArray[i] = new Item2();
					input.readMessage(newArray[i]);
					input.readTag();
					++i;
				}

				newArray[i] = new Item2();
				input.readMessage(newArray[i]);
				this.items = newArray;
				break;
			case 34:
				this.label = input.readString();
				break;
			case 42:
				this.imageUrl = input.readString();
				break;
			case 50:
				this.subtitle = input.readString();
				break;
			case 58:
				this.link = input.readString();
				break;
			case 66:
				// The existing style is reused, so a second field-8 entry merges into the first
				// rather than replacing it; only a null style gets a fresh object.
				if (this.style == null) {
					this.style = new Style();
				}

				input.readMessage(this.style);
				break;
			default:
				// Unknown tags are skipped; a false result marks an end-group tag and ends
				// parsing.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
