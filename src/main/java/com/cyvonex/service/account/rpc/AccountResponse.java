/*
 * Holds a response with two text fields, a nested account message, a flag and a nested header
 * message, and converts it to and from protobuf binary wire format through the nano runtime. reset
 * sets all five fields to their defaults. writeTo emits only the fields that differ from those
 * defaults. computeSerializedSize adds up the bytes for the same fields under the same conditions,
 * so the computed size matches what is written. readFields fills the fields from a stream, one tag
 * at a time.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class AccountResponse extends
    com.google.protobuf.nano.MessageNano {

  public String firstText;
  public AccountInfo account;
  public String secondText;
  public boolean secondFlag;
  public ItemInfo header;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public AccountResponse() {
    reset();
  }

  public AccountResponse reset() {
    firstText = "";
    account = null;
    secondText = "";
    secondFlag = false;
    header = null;
    // A cachedSize of -1 marks the serialized size as not yet computed, so the next size request
    // recomputes it instead of reusing a stale value.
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
    if (account != null) {
      s.writeMessage(2, account);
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
    if (account != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, account);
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

  public AccountResponse readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      // readTag returns 0 at the end of input. Any other tag is the field number shifted left
      // three bits plus the wire type: 10 is field 1 length-delimited, 18 is field 2, 26 is field
      // 3, 32 is field 4 as a varint, and 42 is field 5.
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          firstText = s.readString();
          break;
        case 18:
          // When field 2 appears more than once, readMessage merges into the existing instance
          // instead of replacing it.
          if (account == null) {
            account = new AccountInfo();
          }
          s.readMessage(account);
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
          // Unknown tags are skipped. A false result stops parsing and returns the fields read so
          // far.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
