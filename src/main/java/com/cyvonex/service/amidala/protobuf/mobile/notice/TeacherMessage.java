/*
 * Pairs a notice header with a teacher summary and a lifecycle state as a protobuf nano message.
 * writeTo and computeSerializedSize skip a null header or teacher, a zero lifecycle and an empty
 * lifecycleName. mergeFrom fills the fields from the tags it meets and accepts only lifecycle
 * values 0, 1 and 2.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherSummary;

import java.io.IOException;

/**
 * Message with an optional header (1), an optional teacher summary (2), an enum lifecycle (3) and lifecycleName
 * (4).
 */
public final class TeacherMessage extends MessageNano {
  public ItemInfo header;
  public TeacherSummary teacher;
  /**
   * Parsing only stores 0, 1 or 2 here; 0 is the default and is never written.
   */
  public int lifecycle;
  public String lifecycleName;

  public TeacherMessage() {
    clear();
  }

  public TeacherMessage clear() {
    this.header = null;
    this.teacher = null;
    this.lifecycle = 0;
    this.lifecycleName = "";
    // -1 marks the cached serialized size as stale after the reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.header != null) {
      output.writeMessage(1, this.header);
    }
    // Written as a length-delimited nested message only when set.
    if (this.teacher != null) {
      output.writeMessage(2, this.teacher);
    }
    if (this.lifecycle != 0) {
      output.writeInt32(3, this.lifecycle);
    }
    if (!this.lifecycleName.equals("")) {
      output.writeString(4, this.lifecycleName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Applies the same four tests as writeTo, so the length prefix written for this message
    // matches its bytes.
    int i = super.computeSerializedSize();
    if (this.header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (this.teacher != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(2, this.teacher);
    }
    if (this.lifecycle != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(3, this.lifecycle);
    }
    if (!this.lifecycleName.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, this.lifecycleName);
    }
    return i;
  }

  @Override
  public TeacherMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10:
          if (this.header == null) {
            this.header = new ItemInfo();
          }
          input.readMessage(this.header);
          break;
        case 18:
          // Like the header, a repeated teacher entry merges into the existing TeacherSummary.
          if (this.teacher == null) {
            this.teacher = new TeacherSummary();
          }
          input.readMessage(this.teacher);
          break;
        // Tag 24 is (3 << 3) | 0; reading 2 stores it, while reading 5 leaves lifecycle at its
        // previous value, which is 0 after clear.
        case 24:
          // Only known enum values are accepted.
          int k = input.readInt32();
          // Any other value is dropped and lifecycle keeps whatever it held before.
          switch (k) {
            case 0:
            case 1:
            case 2:
              this.lifecycle = k;
              break;
          }
          break;
        // Tag 34 = (field 4 << 3) | 2; a later occurrence replaces the earlier lifecycleName.
        case 34:
          this.lifecycleName = input.readString();
        }
    }
  }
}
