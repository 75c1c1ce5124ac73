/*
 * Holds a captcha-related response with two text fields, a nested detail message, a flag and a
 * nested header message, and moves it between Java fields and protobuf wire format via the nano
 * runtime. The constructor calls reset to give each field its default. writeTo and
 * computeSerializedSize test the same conditions (non-empty string, non-null message, true flag),
 * so the size they report matches the bytes written. readFields decodes fields in any order until
 * the input ends.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class CaptchaResponse extends
    com.google.protobuf.nano.MessageNano {

  public String firstText;
  public CodeStringsMessage detail;
  public String secondText;
  public boolean secondFlag;
  public ItemInfo header;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public CaptchaResponse() {
    reset();
  }

  public CaptchaResponse reset() {
    firstText = "";
    detail = null;
    secondText = "";
    secondFlag = false;
    header = null;
    // Setting cachedSize to -1 forces the size to be recomputed after a reset, because the field
    // values may have changed.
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
    if (detail != null) {
      s.writeMessage(2, detail);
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
    if (detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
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

  public CaptchaResponse readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      // The tag packs field number and wire type. For example, 18 is (2 << 3) | 2, so it is field
      // 2 length-delimited, which holds the detail message. Tag 32 is (4 << 3) | 0, the varint
      // flag.
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          firstText = s.readString();
          break;
        case 18:
          // The detail object is created lazily and then merged into, so a repeated field 2
          // combines its contents instead of discarding the earlier one.
          if (detail == null) {
            detail = new CodeStringsMessage();
          }
          s.readMessage(detail);
          break;
        case 26:
          secondText = s.readString();
          break;
        case 32:
          secondFlag = s.readBool();
          break;
        case 42:
          if (header == null) {
            header = new ItemInfo();
          }
          s.readMessage(header);
          break;
        default:
          // parseUnknownField skips any field this class does not know. When it returns false,
          // decoding ends early with what has been read.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
