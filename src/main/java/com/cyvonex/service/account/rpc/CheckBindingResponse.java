/*
 * Holds a response carrying two text fields, a repeated list of strings, a flag and a nested
 * header message, and moves it to and from protobuf wire format via the nano runtime. writeTo and
 * computeSerializedSize must skip the same default-valued fields and the same null list entries,
 * so the computed size matches the written bytes. readFields appends incoming repeated strings to
 * any list already held rather than replacing it.
 */
package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class CheckBindingResponse extends
    com.google.protobuf.nano.MessageNano {

  public String firstText;
  /**
   * repeated string items = 2;
   */
  public String[] items;
  public String secondText;
  public boolean secondFlag;
  public ItemInfo header;

  @Override
  public com.google.protobuf.nano.MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws IOException {
    return readFields(input);
  }


  public CheckBindingResponse() {
    reset();
  }

  public CheckBindingResponse reset() {
    firstText = "";
    // Starts from the shared empty array instead of null, so reading can append to it and writing
    // sees a length of 0.
    items = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
    secondText = "";
    secondFlag = false;
    header = null;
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
    // Each non-null element becomes its own field-2 entry with tag 18. Null entries are dropped,
    // and the size computation below skips them as well.
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        String element = items[i];
        if (element != null) {
          s.writeString(2, element);
        }
      }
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
    if (items != null && items.length > 0) {
      // Each counted string costs its length prefix plus its UTF-8 bytes, plus one tag byte. For
      // example, items {"ab", null} gives dataSize 3 and dataCount 1, adding 4 bytes in total.
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < items.length; i++) {
        String element = items[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // one tag byte per element
      size += 1 * dataCount;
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

  public CheckBindingResponse readFields(
          com.google.protobuf.nano.CodedInputByteBufferNano s)
          throws IOException {
    while (true) {
      int tag = s.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          firstText = s.readString();
          break;
        case 18:
          // getRepeatedFieldArrayLength counts how many field-2 entries follow back to back and
          // leaves the stream at the first value, so the array is sized only once. Example: with 2
          // items already held and 3 consecutive entries, arrayLength is 3, i starts at 2 and
          // newArray has length 5. The loop fills indices 2 and 3, and the final read fills index
          // 4.
          int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(s, 18);
          int i = items == null ? 0 : items.length;
          String newArray[] = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(items, 0, newArray, 0, i);
          }
          // Each read except the last also consumes the next tag, which the count guarantees is
          // 18. The last read leaves the following tag for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = s.readString();
            s.readTag();
          }
          newArray[i] = s.readString();
          items = newArray;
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
          // Unknown fields are skipped. A false result ends decoding and returns the fields
          // gathered so far.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(s, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
