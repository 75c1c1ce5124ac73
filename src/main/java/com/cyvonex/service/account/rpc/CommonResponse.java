/*
 * Holds a general response with two text fields, two flags and a nested header message, and
 * converts it to and from protobuf wire format using the nano runtime. Defaults are an empty
 * string, false and null. writeTo skips any field still at its default, and computeSerializedSize
 * sums only those same fields so the two stay consistent. readFields reads tags until the input
 * ends or an unknown field cannot be skipped.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class CommonResponse extends
    com.google.protobuf.nano.MessageNano {

  public String firstText;
  public boolean firstFlag;
  public String secondText;
  public boolean secondFlag;
  public ItemInfo header;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public CommonResponse() {
    reset();
  }

  public CommonResponse reset() {
    firstText = "";
    firstFlag = false;
    secondText = "";
    secondFlag = false;
    header = null;
    // A value of -1 means the cached size is invalid, so the size is recalculated the next time it
    // is requested.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(
      CodedOutputByteBufferNano s)
      throws IOException {
    if (!firstText.equals("")) {
      s.writeString(1, firstText);
    }
    if (firstFlag != false) {
      s.writeBool(2, firstFlag);
    }
    if (!secondText.equals("")) {
      s.writeString(3, secondText);
    }
    if (secondFlag != false) {
      s.writeBool(4, secondFlag);
    }
    if (header != null) {
      s.writeMessage(5, header);
    }
    super.writeTo(s);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!firstText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, firstText);
    }
    if (firstFlag != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, firstFlag);
    }
    if (!secondText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, secondText);
    }
    if (secondFlag != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, secondFlag);
    }
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, header);
    }
    return size;
  }

  public CommonResponse readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      // Tag 16 is (2 << 3) | 0, field 2 as a varint, which holds firstFlag. Tag 32 is field 4,
      // holding secondFlag. Tags 10 and 26 are length-delimited strings for fields 1 and 3, and
      // tag 42 is the header message.
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          firstText = s.readString();
          break;
        case 16:
          firstFlag = s.readBool();
          break;
        case 26:
          secondText = s.readString();
          break;
        case 32:
          secondFlag = s.readBool();
          break;
        case 42:
          // The header is created only when field 5 first appears. A later occurrence merges into
          // the same object.
          if (header == null) {
            header = new ItemInfo();
          }
          s.readMessage(header);
          break;
        default:
          // Fields this class does not define are skipped. A false return ends decoding early.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
