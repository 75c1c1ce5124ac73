/*
 * Holds four plain text fields and converts them to and from protobuf wire format with the nano
 * runtime. Every field defaults to the empty string. writeTo and computeSerializedSize both leave
 * out empty strings, so an all-default message serializes to nothing beyond what the superclass
 * adds. readFields assigns each string by tag and keeps reading until the input ends.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * four String value
 */
public final class QuadStringMessage extends
    com.google.protobuf.nano.MessageNano {

  /**
   * string firstText = 1;
   */
  public String firstText;
  /**
   * string secondText = 2;
   */
  public String secondText;
  /**
   * string thirdText = 3;
   */
  public String thirdText;
  /**
   * string fourthText = 4;
   */
  public String fourthText;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public QuadStringMessage() {
    reset();
  }

  public QuadStringMessage reset() {
    firstText = "";
    secondText = "";
    thirdText = "";
    fourthText = "";
    // Marks the cached serialized size as unknown, so it is recomputed after the reset values are
    // in place.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(
      CodedOutputByteBufferNano s)
      throws IOException {
    // Empty strings are not written, so a reader cannot tell an empty field from an absent one.
    if (!firstText.equals("")) {
      s.writeString(1, firstText);
    }
    if (!secondText.equals("")) {
      s.writeString(2, secondText);
    }
    if (!thirdText.equals("")) {
      s.writeString(3, thirdText);
    }
    if (!fourthText.equals("")) {
      s.writeString(4, fourthText);
    }
    super.writeTo(s);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!firstText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, firstText);
    }
    if (!secondText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, secondText);
    }
    if (!thirdText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, thirdText);
    }
    if (!fourthText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, fourthText);
    }
    return size;
  }

  public QuadStringMessage readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      // All four fields are length-delimited, so the tags step by 8: 10, 18, 26 and 34 are fields
      // 1 to 4 with wire type 2.
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A field that repeats simply overwrites the earlier value, so the last occurrence wins.
          firstText = s.readString();
          break;
        case 18:
          secondText = s.readString();
          break;
        case 26:
          thirdText = s.readString();
          break;
        case 34:
          fourthText = s.readString();
          break;
        default:
          // Unknown tags are skipped. A false return ends decoding and keeps the fields read so
          // far.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
