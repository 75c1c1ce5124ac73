/*
 * Encodes and decodes, in protobuf nano wire format, a message holding an ItemInfo header as field
 * 1 and a repeated list of Contact messages as field 2. The constructor runs clear, so items
 * starts as an empty array rather than null. mergeFrom delegates to readFrom, which merges bytes
 * into the current state. writeTo emits exactly the fields that computeSerializedSize counts, in
 * the same order.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;

import java.io.IOException;

public final class ContentBlockList extends MessageNano {

  public ItemInfo header;
  public Contact[] items;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public ContentBlockList() {
    clear();
  }

  public ContentBlockList clear() {
    header = null;
    items = Contact.emptyArray();
    // -1 marks the cached serialized size as unknown, so it is recomputed after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        Contact contact = items[i];
        // Null entries are skipped both here and in computeSerializedSize; both must skip the same
        // ones or the computed size will not match the bytes written.
        if (contact != null) {
          output.writeMessage(2, contact);
        }
      }

    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (items != null && items.length > 0) {
      for (int j = 0; j < items.length; j++) {
        Contact contact = items[j];
        if (contact != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(2, contact);
        }
      }

    }
    return i;
  }

  public ContentBlockList readFrom(CodedInputByteBufferNano input)
      throws IOException {
    do {
      int tag = input.readTag();
      switch (tag) {
        case 0: // '\0'
          return this;

        case 10: // '\n'
          // Tag 10 is field 1 with length-delimited wire type; an existing header is reused, so a
          // repeated occurrence merges into it instead of replacing it.
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;

        case 18: // '\022'
          // repeated field: the incoming elements are appended to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int index;
          Contact newItems[];
          if (items == null) {
            index = 0;
          } else {
            index = items.length;
          }
          // getRepeatedFieldArrayLength counts the run of consecutive tag-18 entries and rewinds,
          // so the array is sized once: 2 existing contacts and a run of 3 give 5 slots, with
          // slots 2 to 4 read from input.
          newItems = new Contact[index + arrayLength];
          if (index != 0) {
            System.arraycopy(items, 0, newItems, 0, index);
          }
          for (; index < newItems.length - 1; index++) {
            newItems[index] = new Contact();
            input.readMessage(newItems[index]);
            input.readTag();
          }

          newItems[index] = new Contact();
          input.readMessage(newItems[index]);
          items = newItems;
          break;

        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }
}
