/*
 * Holds a key and a value string as a two-field protobuf nano message. Both are written and
 * counted only when non-empty, and readFrom sets them from tags 10 and 18.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextPair extends MessageNano {

  /**
   * Shared zero-length array, built once under the library's lazy-init lock and read through a
   * volatile field.
   */
  private static volatile TextPair[] _emptyArray;

  public static TextPair[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TextPair[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Both fields must stay non-null, since writeTo and computeSerializedSize call equals on them.
   */
  public String key;
  public String value;

  public TextPair() {
    clear();
  }

  public TextPair clear() {
    key = "";
    value = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (!this.value.equals("")) {
      output.writeString(2, this.value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // For key "id" and value "7", the size is 1+1+2 plus 1+1+1, which makes 7 bytes; empty strings
    // add nothing.
    int size = super.computeSerializedSize();
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (!this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }
    return size;
  }

  /**
   * A key or value that appears twice in the input ends with the last one read; fields not in the
   * input keep their prior values.
   */
  public TextPair readFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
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
          this.value = input.readString();
          break;
        }
      }
    }
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    return readFrom(input);
  }

}
