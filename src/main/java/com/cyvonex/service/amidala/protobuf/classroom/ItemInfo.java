/*
 * Holds an integer code under field 1 and a text value under field 2. Writing sends the code
 * whenever it is non-zero, whatever its value, but reading keeps only codes from a fixed set, so a
 * value outside that set set locally will be written yet dropped when read back.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemInfo extends
    MessageNano {

  public int type;
  public String value;

  public ItemInfo() {
    clear();
  }

  public ItemInfo clear() {
    type = 0;
    value = "";
    // Minus one marks the cached size as stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    if (!this.value.equals("")) {
      output.writeString(2, this.value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is the default and is skipped, matching writeTo, so a code of 0 does not appear on the
    // wire.
    if (this.type != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, this.type);
    }
    if (!this.value.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.value);
    }
    return size;
  }

  @Override
  public ItemInfo mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tag 8 is field 1 with wire type 0 (varint); 18 is field 2 as text; 0 ends the input.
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
        case 8: {
          int value = input.readInt32();
          // Unknown enum values are ignored
          switch (value) {
            // A code outside this list, such as 11 or 94, leaves type at its earlier value, which
            // is 0 after clear.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 90:
            case 91:
            case 92:
            case 93:
            case 100:
              this.type = value;
              break;
          }
          // This break leaves the outer switch so the loop reads the next tag.
          break;
        }
        case 18: {
          this.value = input.readString();
          break;
        }
      }
    }
  }
}
