/*
 * Holds an optional ItemInfo header and a map from string keys to StringListMessage values,
 * encoded as protobuf nano fields 1 and 2. The map is null after clear and is created only when
 * readFrom meets its first field-2 entry. Each map entry travels as its own field-2 message,
 * carrying the key as tag 10 and the value as tag 18.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;

import java.io.IOException;
import java.util.Map;

public final class MappedRecord extends MessageNano {
  public ItemInfo header;
  public Map<String, StringListMessage> entries;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public MappedRecord() {
    clear();
  }

  public MappedRecord clear() {
    header = null;
    // writeTo and computeSerializedSize both skip a null map, so callers must create a map before
    // putting entries in it.
    entries = null;
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (entries != null) {
      // map field 2: string keys (type 9), message values (type 11)
      InternalNano.serializeMapField(output, entries, 2, 9, 11);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (entries != null) {
      size += InternalNano.computeMapFieldSize(entries, 2, 9, 11);
    }
    return size;
  }

  public MappedRecord readFrom(CodedInputByteBufferNano input) throws IOException {
    // The factory is fetched once per parse, and mergeMapEntry uses it to build the map while
    // entries is still null.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;
        }
        case 18: {
          // Reads one entry into a fresh StringListMessage and returns the map, which may be newly
          // built; a later entry with the same key replaces the earlier value.
          entries = InternalNano.mergeMapEntry(input, entries, mapFactory, 9, 11, new StringListMessage(), 10, 18);
          break;
        }
      }
    }
  }
}
