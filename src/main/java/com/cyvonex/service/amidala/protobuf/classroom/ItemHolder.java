/*
 * Wraps an optional ItemInfo under field 1 and a label under field 2. A null item and an empty
 * label are both left out on writing, with the size computation using the same tests; on reading,
 * the nested item is created on first sight and merged into thereafter.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemHolder extends
    MessageNano {

  public ItemInfo item;
  public String label;

  public ItemHolder() {
    clear();
  }

  public ItemHolder clear() {
    // Null means no item; writeTo then omits field 1 entirely rather than writing an empty nested
    // message.
    item = null;
    label = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.item != null) {
      output.writeMessage(1, this.item);
    }
    if (!this.label.equals("")) {
      output.writeString(2, this.label);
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
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.label);
    }
    return size;
  }

  @Override
  public ItemHolder mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tag 10 is field 1 as a nested message and 18 is field 2 as text; 0 ends the input.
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
          // An existing item is reused, so repeated field 1 data is merged into one object;
          // readMessage consumes only the bytes given by the length prefix.
          if (this.item == null) {
            this.item = new ItemInfo();
          }
          input.readMessage(this.item);
          break;
        }
        case 18: {
          this.label = input.readString();
          break;
        }
      }
    }
  }
}
