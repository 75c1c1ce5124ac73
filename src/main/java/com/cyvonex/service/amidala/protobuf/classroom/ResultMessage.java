/*
 * Holds one optional ItemInfo under field 1, and is the response type for the accept and refuse
 * calls declared in OnlineClassService. A null item is omitted when writing and created on first
 * sight when reading.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ResultMessage extends
    MessageNano {

  public ItemInfo item;

  public ResultMessage() {
    clear();
  }

  public ResultMessage clear() {
    // Null means absent, so a fresh instance encodes to zero bytes.
    item = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.item != null) {
      output.writeMessage(1, this.item);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.item != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(1, this.item);
    }
    return size;
  }

  @Override
  public ResultMessage mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tag 10 is field 1 with wire type 2, read as a nested message; 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Reusing an existing item merges repeated field 1 data into the same object.
          if (this.item == null) {
            this.item = new ItemInfo();
          }
          input.readMessage(this.item);
          break;
        }
      }
    }
  }
}
