/*
 * Carries one notice content entry as a protobuf nano message with an optional ItemInfo header
 * (field 1), six strings (fields 2 to 7), a flag (8) and a 64-bit timestamp (9). clear resets all
 * fields to their defaults, and writeTo emits each field only when it differs from its default.
 * computeSerializedSize sums the same fields under the same tests, and mergeFrom reads tags until
 * the input ends. A field left at "", false or 0 is never written, so after a round trip it cannot
 * be told apart from one that was never set.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class ContentDetail extends MessageNano {
  /**
   * Null means absent; a non-null header is written as a length-delimited nested message.
   */
  public ItemInfo header;
  /**
   * Every string field must be non-null before writeTo or computeSerializedSize runs, because both
   * call equals on it.
   */
  public String key;
  public String value;
  public String note;
  public String summary;
  public String path;
  public String token;
  public boolean enabled;
  public long timestamp;

  public ContentDetail() {
    clear();
  }

  public ContentDetail clear() {
    this.header = null;
    this.key = "";
    this.value = "";
    this.note = "";
    this.summary = "";
    this.path = "";
    this.token = "";
    this.enabled = false;
    this.timestamp = 0L;
    // A value of -1 marks the serialized size as not computed, so a size cached before the reset
    // is not reused.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.header != null) {
      output.writeMessage(1, this.header);
    }
    if (!this.key.equals("")) {
      output.writeString(2, this.key);
    }
    if (!this.value.equals("")) {
      output.writeString(3, this.value);
    }
    if (!this.note.equals("")) {
      output.writeString(4, this.note);
    }
    if (!this.summary.equals("")) {
      output.writeString(5, this.summary);
    }
    if (!this.path.equals("")) {
      output.writeString(6, this.path);
    }
    if (!this.token.equals("")) {
      output.writeString(7, this.token);
    }
    if (this.enabled) {
      output.writeBool(8, this.enabled);
    }
    if (this.timestamp != 0L) {
      output.writeInt64(9, this.timestamp);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each test below must mirror writeTo exactly, since an enclosing message writes this size as
    // the length prefix of the bytes writeTo produces.
    int i = super.computeSerializedSize();
    if (this.header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (!this.key.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(2, this.key);
    }
    if (!this.value.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, this.value);
    }
    if (!this.note.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, this.note);
    }
    if (!this.summary.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(5, this.summary);
    }
    if (!this.path.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(6, this.path);
    }
    if (!this.token.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(7, this.token);
    }
    if (this.enabled) {
      i += CodedOutputByteBufferNano.computeBoolSize(8, this.enabled);
    }
    if (this.timestamp != 0L) {
      i += CodedOutputByteBufferNano.computeInt64Size(9, this.timestamp);
    }
    return i;
  }

  @Override
  public ContentDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 10 is (1 << 3) | 2, a length-delimited field 1; a second header in the input merges
        // into the existing ItemInfo rather than replacing it.
        case 10:
          if (this.header == null) {
            this.header = new ItemInfo();
          }
          input.readMessage(this.header);
          break;
        case 18:
          this.key = input.readString();
          break;
        case 26:
          this.value = input.readString();
          break;
        case 34:
          this.note = input.readString();
          break;
        case 42:
          this.summary = input.readString();
          break;
        case 50:
          this.path = input.readString();
          break;
        case 58:
          this.token = input.readString();
          break;
        case 64:
          this.enabled = input.readBool();
          break;
        // Tag 72 is (9 << 3) | 0, a varint; a later timestamp replaces an earlier one, as with
        // every scalar and string here.
        case 72:
          this.timestamp = input.readInt64();
        }
    }
  }
}
