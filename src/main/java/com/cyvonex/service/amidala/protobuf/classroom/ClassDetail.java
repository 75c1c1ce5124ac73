/*
 * Holds one record of five text fields and a 64-bit number, and converts it to and from the
 * protocol buffer wire format under field numbers 1 to 6. writeTo and computeSerializedSize skip
 * the same default values (empty text, zero number), so the size the library caches matches the
 * bytes actually written. mergeFrom reads tags until the input ends and overwrites each field it
 * meets, so a fresh instance that is never set encodes to zero bytes.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClassDetail extends
    MessageNano {

  public String name;
  public String title;
  public String description;
  public String note;
  public String url;
  public long timestamp;

  public ClassDetail() {
    clear();
  }

  public ClassDetail clear() {
    name = "";
    title = "";
    description = "";
    note = "";
    url = "";
    timestamp = 0L;
    // Minus one marks the cached size as not yet computed, so the next size query reruns
    // computeSerializedSize instead of reusing a size from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.description.equals("")) {
      output.writeString(3, this.description);
    }
    if (!this.note.equals("")) {
      output.writeString(4, this.note);
    }
    if (!this.url.equals("")) {
      output.writeString(5, this.url);
    }
    if (this.timestamp != 0L) {
      output.writeInt64(6, this.timestamp);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each test below must mirror writeTo; if one side wrote a field the other skipped, a length
    // prefix taken from this size would not match the bytes.
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(1, this.name);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.title);
    }
    if (!this.description.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(3, this.description);
    }
    if (!this.note.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(4, this.note);
    }
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(5, this.url);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(6, this.timestamp);
    }
    return size;
  }

  @Override
  public ClassDetail mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // A tag packs field number and wire type as number*8+type: 10 is field 1 with type 2
      // (length-delimited), 48 is field 6 with type 0 (varint), and 0 means the input is
      // exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Tags not listed are skipped; when the helper reports false, reading stops and the
          // message is returned as filled so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A field repeated in the input overwrites the earlier value, so the last occurrence
          // wins.
          this.name = input.readString();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        case 26: {
          this.description = input.readString();
          break;
        }
        case 34: {
          this.note = input.readString();
          break;
        }
        case 42: {
          this.url = input.readString();
          break;
        }
        case 48: {
          this.timestamp = input.readInt64();
          break;
        }
      }
    }
  }
}
