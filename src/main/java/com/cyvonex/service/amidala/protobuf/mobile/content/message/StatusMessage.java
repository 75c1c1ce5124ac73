/*
 * Carries an ItemInfo header (field 1), a text message (field 2) and an int32 status code (field
 * 3) in protobuf nano form. Fields at their defaults (null, empty string or zero) are left out by
 * writeTo and computeSerializedSize alike. readFrom, used by mergeFrom, overwrites message and
 * status while merging into any existing header.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class StatusMessage extends MessageNano {

  public ItemInfo header;
  /**
   * Must stay non-null: writeTo and computeSerializedSize call equals on it, and clear sets it to
   * an empty string.
   */
  public String message;
  public int status;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public StatusMessage() {
    clear();
  }

  public StatusMessage clear() {
    header = null;
    message = "";
    status = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (!message.equals("")) {
      output.writeString(2, message);
    }
    if (status != 0) {
      // A status of 3 costs two bytes here: one for tag 24 and one for the varint value.
      output.writeInt32(3, status);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (!message.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(2, message);
    }
    if (status != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(3, status);
    }
    return i;
  }

  public StatusMessage readFrom(CodedInputByteBufferNano input)
      throws IOException {
    do {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;

        case 10:
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;

        case 18:
          // A repeated field 2 replaces the earlier string rather than appending to it.
          message = input.readString();
          break;

        case 24:
          // Tag 24 is field 3 as a varint; an out-of-range value is read and dropped, leaving the
          // previous status in place rather than being kept as an unknown field.
          int value = input.readInt32();
          // values outside the known range 0..6 are ignored
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              status = value;
              break;
          }
          break;

        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }
}
