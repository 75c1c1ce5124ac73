/*
 * Encodes a name, a count and a label as protobuf nano fields 1, 2 and 3, and serves as the
 * element type that EntryGroup stores in its entries array. Default values, meaning empty strings
 * and a zero count, are not written. readFrom keeps the last value seen for each field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabeledEntry extends MessageNano {
  private static volatile LabeledEntry[] cachedEmpty;
  public String name;
  public int count;
  public String label;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  /**
   * Lazily creates one zero-length array under the runtime's shared lock; EntryGroup.clear uses
   * it, so every cleared group shares the same instance.
   */
  public static LabeledEntry[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new LabeledEntry[0];
        }
      }
    }
    return cachedEmpty;
  }

  public LabeledEntry() {
    clear();
  }

  public LabeledEntry clear() {
    name = "";
    count = 0;
    label = "";
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    // writeInt32 encodes a negative count as a ten-byte sign-extended varint, and computeInt32Size
    // accounts for that length.
    if (count != 0) {
      output.writeInt32(2, count);
    }
    if (!label.equals("")) {
      output.writeString(3, label);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, count);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    return size;
  }

  public LabeledEntry readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        // The default case comes before the known tags, but a switch matches by value, so tags 10,
        // 16 and 26 still reach their own cases.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          name = input.readString();
          break;
        }
        case 16: {
          count = input.readInt32();
          break;
        }
        case 26: {
          label = input.readString();
          break;
        }
      }
    }
  }
}
