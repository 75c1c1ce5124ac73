/*
 * Pairs an optional ItemInfo header with a list of KeyValue items and encodes both as protobuf
 * nano messages. A null header is omitted on write, and the items array follows the same
 * null-skipping rule in writeTo and in computeSerializedSize. readFrom merges repeated header
 * fields into a single ItemInfo and appends each run of items to the existing array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

import java.io.IOException;

public final class ItemBundle extends MessageNano {
  public ItemInfo header;
  public KeyValue[] items;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public ItemBundle() {
    clear();
  }

  public ItemBundle clear() {
    // Unlike the array field, the header defaults to null, which writeTo treats as absent.
    header = null;
    items = KeyValue.emptyArray();
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in field-number order. computeSerializedSize below must skip exactly the same nulls, or its
    // total will not match the bytes written.
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        KeyValue element = items[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        KeyValue element = items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  public ItemBundle readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // If the header already exists, a second field-1 occurrence is merged into it instead of
          // replacing it, as protobuf does for embedded messages.
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;
        }
        case 18: {
          // appends the run of repeated elements to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // Existing items are kept and the new ones are placed after them; from an empty array, i
          // starts at 0 and only the parsed run is stored.
          int i = items == null ? 0 : items.length;
          KeyValue[] newArray = new KeyValue[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(items, 0, newArray, 0, i);
          }
          // Each element except the last is followed by readTag, which consumes the field-2 tag
          // that getRepeatedFieldArrayLength already counted.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new KeyValue();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new KeyValue();
          input.readMessage(newArray[i]);
          items = newArray;
          break;
        }
      }
    }
  }
}
