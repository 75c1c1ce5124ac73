/*
 * Couples an optional ItemInfo value with an int kind that is limited to 0 through 6, encoded
 * through the protobuf nano runtime. A null value and a kind of 0 are both left off the wire.
 * readFrom merges a repeated field 1 into the existing ItemInfo.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;

public final class KindedValue extends MessageNano {
  public ItemInfo value;
  public int kind;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public KindedValue() {
    clear();
  }

  public KindedValue clear() {
    value = null;
    kind = 0;
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (value != null) {
      output.writeMessage(1, value);
    }
    // 0 is the default kind, so an instance with kind 0 and no value writes nothing for these two
    // fields.
    if (kind != 0) {
      output.writeInt32(2, kind);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (value != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, value);
    }
    if (kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
    }
    return size;
  }

  public KindedValue readFrom(CodedInputByteBufferNano input) throws IOException {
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
          if (value == null) {
            value = new ItemInfo();
          }
          input.readMessage(value);
          break;
        }
        // Tag 16 is field 2 with the varint wire type.
        case 16: {
          int enumValue = input.readInt32();
          // only known enum values are kept
          switch (enumValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              kind = enumValue;
              break;
          }
          break;
        }
      }
    }
  }
}
