/*
 * Serializes a named group of LabeledEntry messages plus a label string through the protobuf nano
 * runtime. Each entry is written as its own field-2 message and null slots are left out, and
 * computeSerializedSize applies the same skips so the declared length matches what writeTo emits.
 * readFrom grows the entries array as runs of field-2 tags arrive, so parsing into an instance
 * that already holds entries appends to them rather than replacing them.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EntryGroup extends MessageNano {
  private static volatile EntryGroup[] cachedEmpty;
  public String name;
  public LabeledEntry[] entries;
  public String label;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public static EntryGroup[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new EntryGroup[0];
        }
      }
    }
    return cachedEmpty;
  }

  public EntryGroup() {
    clear();
  }

  public EntryGroup clear() {
    name = "";
    // Starts from the shared empty array rather than null, so writeTo and readFrom see a length of
    // zero.
    entries = LabeledEntry.emptyArray();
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
    // Null elements are skipped, so an array {a, null, b} is written as two field-2 messages.
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        LabeledEntry element = entries[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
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
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        LabeledEntry element = entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    return size;
  }

  public EntryGroup readFrom(CodedInputByteBufferNano input) throws IOException {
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
          name = input.readString();
          break;
        }
        case 18: {
          // appends the run of repeated elements to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // For example, with 2 existing entries and 3 consecutive field-2 tags, arrayLength is 3
          // and newArray has 5 slots; indices 2 and 3 are each read and followed by readTag, which
          // consumes the next repeated tag.
          int i = entries == null ? 0 : entries.length;
          LabeledEntry[] newArray = new LabeledEntry[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new LabeledEntry();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last element is read without consuming a following tag, so the outer loop's
          // readTag sees the next field.
          newArray[i] = new LabeledEntry();
          input.readMessage(newArray[i]);
          entries = newArray;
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
