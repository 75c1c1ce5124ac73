/*
 * Holds an index, size values, text fields and three repeated sub-message lists as a protobuf nano
 * message. clear gives ints 0, strings "" and lists their types' shared empty arrays. writeTo
 * emits fields 1 to 9 in number order and omits zero ints, empty strings and null list entries.
 * computeSerializedSize applies the same checks in the same order. mergeFromInput overwrites
 * scalar fields when their tag reappears but appends each run of list entries after those already
 * held, so merging twice accumulates rows, columns and buttons.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Group;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;

import java.io.IOException;

public final class Section extends MessageNano {
	public int index;
	public String title;
	public Row[] rows;
	public int width;
	public String hint;
	public Group[] columns;
	public int height;
	public String caption;
	public EmptyRequest[] buttons;

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		return this.mergeFromInput(input);
	}

	public Section() {
		this.clear();
	}

	public Section clear() {
		this.index = 0;
		this.title = "";
		// Lists start as shared zero-length arrays rather than null, though writeTo and
		// mergeFromInput also accept null.
		this.rows = Row.emptyArray();
		this.width = 0;
		this.hint = "";
		this.columns = Group.emptyArray();
		this.height = 0;
		this.caption = "";
		this.buttons = EmptyRequest.emptyArray();
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Zero is the default for int32 fields and is not written; the same holds for width and
		// height.
		if (this.index != 0) {
			output.writeInt32(1, this.index);
		}

		if (!this.title.equals("")) {
			output.writeString(2, this.title);
		}

		int i;
		// Each non-null row is written as its own field-3 entry. Null rows are skipped, and computeSerializedSize
		// skips them the same way.
		if (this.rows != null && this.rows.length > 0) {
			for(i = 0; i < this.rows.length; ++i) {
				Row element = this.rows[i];
				if (element != null) {
					output.writeMessage(3, element);
				}
			}
		}

		if (this.width != 0) {
			output.writeInt32(4, this.width);
		}

		if (!this.hint.equals("")) {
			output.writeString(5, this.hint);
		}

		// Columns follow the same null-skipping rule as rows, written as repeated field 6.
		if (this.columns != null && this.columns.length > 0) {
			for(i = 0; i < this.columns.length; ++i) {
				Group element = this.columns[i];
				if (element != null) {
					output.writeMessage(6, element);
				}
			}
		}

		if (this.height != 0) {
			output.writeInt32(7, this.height);
		}

		if (!this.caption.equals("")) {
			output.writeString(8, this.caption);
		}

		if (this.buttons != null && this.buttons.length > 0) {
			for(i = 0; i < this.buttons.length; ++i) {
				EmptyRequest element = this.buttons[i];
				if (element != null) {
					output.writeMessage(9, element);
				}
			}
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Must add exactly the fields writeTo writes, under identical conditions, or the cached
		// size will disagree with the output.
		int size = super.computeSerializedSize();
		if (this.index != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
		}

		if (!this.title.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
		}

		int i;
		if (this.rows != null && this.rows.length > 0) {
			for(i = 0; i < this.rows.length; ++i) {
				Row element = this.rows[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}

		if (this.width != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(4, this.width);
		}

		if (!this.hint.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, this.hint);
		}

		if (this.columns != null && this.columns.length > 0) {
			for(i = 0; i < this.columns.length; ++i) {
				Group element = this.columns[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(6, element);
				}
			}
		}

		if (this.height != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(7, this.height);
		}

		if (!this.caption.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(8, this.caption);
		}

		if (this.buttons != null && this.buttons.length > 0) {
			for(i = 0; i < this.buttons.length; ++i) {
				EmptyRequest element = this.buttons[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(9, element);
				}
			}
		}

		return size;
	}

	public Section mergeFromInput(CodedInputByteBufferNano input) throws IOException {
		while(true) {
			int tag = input.readTag();
			int arrayLength;
			int i;
			Row[] newArray1;
			Group[] newArray2;
			EmptyRequest[] newArray3;
			switch(tag) {
			case 0:
				return this;
			// Tag 8 is field 1 with wire type 0 (varint); 32 and 56 are fields 4 and 7 the same
			// way.
			case 8:
				this.index = input.readInt32();
				break;
			case 18:
				this.title = input.readString();
				break;
			case 26:
				// Counts the field-3 entries that follow back to back, starting with the current
				// one, so the array is resized once per run instead of once per element.
				arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
				// Starting i at the current length makes new rows append; example: 1 existing row
				// and a run of 2 give a 3-slot array with the old row copied into slot 0.
				i = this.rows == null ? 0 : this.rows.length;
				newArray1 = new Row[arrayLength + i];
				if (i != 0) {
					System.arraycopy(this.rows, 0, newArray1, 0, i);
				}

				// input.readTag() runs only between elements. The last element is read after the loop,
				// so no call follows it.
				while(i < newArray1.length - 1) {
					newArray1[i] = new Row();
					input.readMessage(newArray1[i]);
					input.readTag();
					++i;
				}

				// The final slot is filled without reading a tag; the next loop pass's readTag
				// picks up whatever follows the run.
				newArray1[i] = new Row();
				input.readMessage(newArray1[i]);
				this.rows = newArray1;
				break;
			case 32:
				this.width = input.readInt32();
				break;
			case 42:
				this.hint = input.readString();
				break;
			case 50:
				// Same append-by-run logic for columns, field 6 (tag 6*8+2 = 50).
				arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
				i = this.columns == null ? 0 : this.columns.length;
				newArray2 = new Group[arrayLength + i];
				if (i != 0) {
					System.arraycopy(this.columns, 0, newArray2, 0, i);
				}

				while(i < newArray2.length - 1) {
					newArray2[i] = new Group();
					input.readMessage(newArray2[i]);
					input.readTag();
					++i;
				}

				newArray2[i] = new Group();
				input.readMessage(newArray2[i]);
				this.columns = newArray2;
				break;
			case 56:
				this.height = input.readInt32();
				break;
			case 66:
				this.caption = input.readString();
				break;
			case 74:
				// Same append-by-run logic for buttons, field 9 (tag 9*8+2 = 74).
				arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
				i = this.buttons == null ? 0 : this.buttons.length;
				newArray3 = new EmptyRequest[arrayLength + i];
				if (i != 0) {
					System.arraycopy(this.buttons, 0, newArray3, 0, i);
				}

				while(i < newArray3.length - 1) {
					newArray3[i] = new EmptyRequest();
					input.readMessage(newArray3[i]);
					input.readTag();
					++i;
				}

				newArray3[i] = new EmptyRequest();
				input.readMessage(newArray3[i]);
				this.buttons = newArray3;
				break;
			default:
				// Unrecognised fields are skipped; a false result (end-group tag) stops parsing
				// this message.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
