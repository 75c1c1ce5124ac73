/*
 * Holds three text fields under numbers 1 to 3, each written only when non-empty and read back by
 * mergeFrom, with the size computation applying the same emptiness tests. clear restores all three
 * to empty, so a new instance encodes to zero bytes.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClassKey extends
    MessageNano {

  public String code;
  public String label;
  public String value;

  public ClassKey() {
    clear();
  }

  public ClassKey clear() {
    code = "";
    label = "";
    value = "";
    // Minus one marks the cached size as stale, so it is recomputed on the next query.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.code.equals("")) {
      output.writeString(1, this.code);
    }
    if (!this.label.equals("")) {
      output.writeString(2, this.label);
    }
    if (!this.value.equals("")) {
      output.writeString(3, this.value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // These tests must match writeTo field for field, or a length prefix built from this size
    // would be wrong.
    if (!this.code.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(1, this.code);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.label);
    }
    if (!this.value.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(3, this.value);
    }
    return size;
  }

  @Override
  public ClassKey mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unlisted tags are skipped; a false result stops reading and returns the message as
          // filled so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.code = input.readString();
          break;
        }
        case 18: {
          this.label = input.readString();
          break;
        }
        case 26: {
          this.value = input.readString();
          break;
        }
      }
    }
  }
}
