/*
 * Pairs one nested ItemInfo message with a text string as a protobuf nano message. It writes and
 * sizes only a non-null message and non-empty text, and parses both back by tag.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageHolder extends MessageNano {

  public ItemInfo message;
  public String text;

  public MessageHolder() {
    clear();
  }

  /**
   * A null message marks it absent; text starts empty so the equals calls in writeTo and
   * computeSerializedSize never see null.
   */
  public MessageHolder clear() {
    message = null;
    text = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.message != null) {
      output.writeMessage(1, this.message);
    }
    if (!this.text.equals("")) {
      output.writeString(2, this.text);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The count covers the tag, the length prefix and the nested message's own size, so ItemInfo
    // must report a size that matches what it writes.
    if (this.message != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.message);
    }
    if (!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
    }
    return size;
  }

  public MessageHolder readFrom(CodedInputByteBufferNano input)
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
          // An existing message is reused and merged into, so a second tag-10 entry updates it
          // rather than starting a new ItemInfo.
          if (this.message == null) {
            this.message = new ItemInfo();
          }
          input.readMessage(this.message);
          break;
        }
        case 18: {
          this.text = input.readString();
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
