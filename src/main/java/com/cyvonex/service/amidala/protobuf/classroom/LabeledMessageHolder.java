/*
 * Wraps one nested ItemInfo message with a label and a note as a protobuf nano message. writeTo
 * and computeSerializedSize leave out a null message and empty strings. readFrom rebuilds the
 * fields by tag and parses the nested message in place.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabeledMessageHolder extends MessageNano {

  /**
   * Null means absent: it is neither written nor counted in the size.
   */
  public ItemInfo message;
  public String label;
  public String note;

  public LabeledMessageHolder() {
    clear();
  }

  public LabeledMessageHolder clear() {
    message = null;
    label = "";
    note = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.message != null) {
      output.writeMessage(1, this.message);
    }
    if (!this.label.equals("")) {
      output.writeString(2, this.label);
    }
    if (!this.note.equals("")) {
      output.writeString(3, this.note);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.message != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.message);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
    }
    if (!this.note.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
    }
    return size;
  }

  /**
   * Label and note are overwritten when present in the input; fields missing from the input keep
   * their values.
   */
  public LabeledMessageHolder readFrom(CodedInputByteBufferNano input)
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
        // Tag 10 is field 1, length-delimited. If a message already exists, readMessage merges the
        // new bytes into it rather than replacing it, so a later field-1 entry builds on the same
        // ItemInfo object.
        case 10: {
          if (this.message == null) {
            this.message = new ItemInfo();
          }
          input.readMessage(this.message);
          break;
        }
        case 18: {
          this.label = input.readString();
          break;
        }
        case 26: {
          this.note = input.readString();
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
