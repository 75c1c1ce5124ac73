/*
 * Holds the response returned on token refresh: three text fields, a flag and a nested header
 * message, converted to and from protobuf wire format via the nano runtime. reset gives each field
 * its default value. writeTo writes only non-default fields in field-number order, and
 * computeSerializedSize applies the same tests so its byte count matches the output. readFields
 * decodes tags until the input ends.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

/**
 * 刷新时返回的对象
 */
public final class RefreshTokenResponse extends
    com.google.protobuf.nano.MessageNano {

  public String firstText;
  public String middleText;
  public String lastText;
  public boolean flag;
  public ItemInfo header;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public RefreshTokenResponse() {
    reset();
  }

  public RefreshTokenResponse reset() {
    firstText = "";
    middleText = "";
    lastText = "";
    flag = false;
    header = null;
    // -1 means no size has been cached yet, so the next size query recomputes it from the fields
    // just reset.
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
    if (!middleText.equals("")) {
      s.writeString(2, middleText);
    }
    if (!lastText.equals("")) {
      s.writeString(3, lastText);
    }
    // A false flag is never written, so on the wire false and absent look the same, and reading
    // leaves the default false.
    if (flag != false) {
      s.writeBool(4, flag);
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
    if (!middleText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, middleText);
    }
    if (!lastText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, lastText);
    }
    if (flag != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, flag);
    }
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, header);
    }
    return size;
  }

  public RefreshTokenResponse readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      // Tags combine field number and wire type. 10, 18 and 26 are strings in fields 1 to 3, 32 is
      // the varint flag in field 4, and 42 is the header message in field 5.
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          firstText = s.readString();
          break;
        case 18:
          middleText = s.readString();
          break;
        case 26:
          lastText = s.readString();
          break;
        case 32:
          flag = s.readBool();
          break;
        case 42:
          // The header instance is created on first sight and merged into afterward, so a repeated
          // field 5 combines its contents instead of replacing them.
          if (header == null) {
            header = new ItemInfo();
          }
          s.readMessage(header);
          break;
        default:
          // Unknown fields are skipped. A false return ends decoding with what has been read.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
