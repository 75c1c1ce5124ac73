/*
 * Holds a flat record of three strings and one int and converts it to and from the protobuf wire
 * format through the nano runtime. clear resets each instance field to its default, and writeTo
 * and computeSerializedSize emit only fields that differ from their defaults. readFrom fills
 * fields from tags until the input ends, so calling mergeFrom on a populated instance overwrites
 * each field that appears in the input and keeps the others.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DetailedRecord extends MessageNano {
  /**
   * Shared zero-length array returned by emptyArray; it is volatile so the double-checked
   * initialization publishes it fully to other threads.
   */
  private static volatile DetailedRecord[] cachedEmpty;
  public String code;
  public String title;
  public int level;
  public String note;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public static DetailedRecord[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new DetailedRecord[0];
        }
      }
    }
    return cachedEmpty;
  }

  public DetailedRecord() {
    clear();
  }

  public DetailedRecord clear() {
    code = "";
    title = "";
    level = 0;
    note = "";
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // code, title and note must be non-null here and in computeSerializedSize. clear sets them to empty.
    if (!code.equals("")) {
      output.writeString(1, code);
    }
    if (!title.equals("")) {
      output.writeString(3, title);
    }
    // A level of 0 is the default and is not written, so a reader cannot tell 0 apart from an
    // absent field.
    if (level != 0) {
      output.writeInt32(4, level);
    }
    if (!note.equals("")) {
      output.writeString(5, note);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!code.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, code);
    }
    if (!title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, title);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, level);
    }
    if (!note.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, note);
    }
    return size;
  }

  public DetailedRecord readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number times 8 plus the wire type: 10 is field 1 length-delimited,
      // 26 is field 3, 32 is field 4 as a varint, and 42 is field 5.
      switch (tag) {
        case 0: {
          return this;
        }
        case 10: {
          code = input.readString();
          break;
        }
        case 26: {
          title = input.readString();
          break;
        }
        case 32: {
          level = input.readInt32();
          break;
        }
        case 42: {
          note = input.readString();
          break;
        }
        default: {
          // Unrecognized tags are skipped, and parsing stops early only when the skip reports an
          // end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
