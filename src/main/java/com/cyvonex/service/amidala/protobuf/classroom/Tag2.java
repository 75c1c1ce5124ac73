/*
 * Holds a key and an alias under fields 1 and 2, each written only when non-empty, with the size
 * computation and mergeFrom following the same field numbers. A static method hands out one shared
 * zero-length array of this type, built lazily on first use.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Tag2 extends
    MessageNano {
  /**
   * Volatile lets a thread that sees a non-null value also see a fully built array, which the
   * double-checked locking in emptyArray depends on.
   */
  private static volatile Tag2[] _emptyArray;
  public String key;
  public String alias;

  public Tag2() {
    clear();
  }

  public static Tag2[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
        InternalNano.LAZY_INIT_LOCK) {
        // Checked again under the lock because another thread may have created the array between
        // the first test and taking the lock; without it two arrays could be made.
        if (_emptyArray == null) {
          _emptyArray = new Tag2[0];
        }
      }
    }
    return _emptyArray;
  }

  public Tag2 clear() {
    key = "";
    alias = "";
    // Minus one marks the cached size as stale, so it is recomputed on the next query.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (!this.alias.equals("")) {
      output.writeString(2, this.alias);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(1, this.key);
    }
    if (!this.alias.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.alias);
    }
    return size;
  }

  @Override
  public Tag2 mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tags 10 and 18 are fields 1 and 2 with wire type 2; 0 ends the input, and unlisted tags
      // are skipped.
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
          this.key = input.readString();
          break;
        }
        case 18: {
          this.alias = input.readString();
          break;
        }
      }
    }
  }
}
