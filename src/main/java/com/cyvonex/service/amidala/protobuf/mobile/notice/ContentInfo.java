/*
 * Carries a notice content summary as a protobuf nano message: an optional ItemInfo header (field
 * 1), an int32 level (2) and five strings (3 to 7). writeTo and computeSerializedSize apply the
 * same default tests in the same field order, skipping a null header, a zero level and empty
 * strings. mergeFrom reads tags until the input ends or an unknown field cannot be skipped.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ContentInfo extends MessageNano {
  public ItemInfo header;
  /**
   * Encoded as a varint under field 2 only when non-zero; a negative level still takes ten bytes,
   * as int32 values are sign-extended to 64 bits.
   */
  public int level;
  public String name;
  public String title;
  public String subtitle;
  public String url;
  public String imageUrl;

  public ContentInfo() {
    clear();
  }

  public ContentInfo clear() {
    this.header = null;
    this.level = 0;
    this.name = "";
    this.title = "";
    this.subtitle = "";
    this.url = "";
    this.imageUrl = "";
    // Resetting cachedSize to -1 keeps a size computed for the old values from being reused.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.header != null) {
      output.writeMessage(1, this.header);
    }
    if (this.level != 0) {
      output.writeInt32(2, this.level);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    if (!this.title.equals("")) {
      output.writeString(4, this.title);
    }
    if (!this.subtitle.equals("")) {
      output.writeString(5, this.subtitle);
    }
    if (!this.url.equals("")) {
      output.writeString(6, this.url);
    }
    if (!this.imageUrl.equals("")) {
      output.writeString(7, this.imageUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the superclass size and adds one term per field that writeTo would emit, so both
    // must change together.
    int i = super.computeSerializedSize();
    if (this.header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (this.level != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
    }
    if (!this.name.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, this.name);
    }
    if (!this.title.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, this.title);
    }
    if (!this.subtitle.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(5, this.subtitle);
    }
    if (!this.url.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(6, this.url);
    }
    if (!this.imageUrl.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(7, this.imageUrl);
    }
    return i;
  }

  @Override
  public ContentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int i = input.readTag();
      switch (i) {

        case 0:
          return this;
        default:
          // Unknown field: skip it, or stop when it cannot be parsed.
          if (WireFormatNano.parseUnknownField(input, i)) {
            continue;
          }
          return this;
        // A repeated header merges into the existing ItemInfo instead of replacing it.
        case 10:
          if (this.header == null) {
            this.header = new ItemInfo();
          }
          input.readMessage(this.header);
          break;
        // Tag 16 is (2 << 3) | 0: field 2 as a varint.
        case 16:
          this.level = input.readInt32();
          break;
        case 26:
          this.name = input.readString();
          break;
        case 34:
          this.title = input.readString();
          break;
        case 42:
          this.subtitle = input.readString();
          break;
        case 50:
          this.url = input.readString();
          break;
        case 58:
          this.imageUrl = input.readString();
        }
    }
  }
}
