/*
 * Represents a recursive tree in which each node has a name, an array of child nodes and a list of
 * string tags, encoded as protobuf nano fields 1, 2 and 3. writeTo recurses by writing each
 * non-null child as a nested field-2 message, and computeSerializedSize mirrors it by recursing
 * through computeMessageSize. readFrom builds a new TreeNode for each child and parses it with
 * readMessage, so each nested child is read by its own readFrom. Both arrays grow by appending
 * runs of repeated tags.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TreeNode extends MessageNano {
  private static volatile TreeNode[] cachedEmpty;
  public String name;
  public TreeNode[] children;
  public String[] tags;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public static TreeNode[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new TreeNode[0];
        }
      }
    }
    return cachedEmpty;
  }

  public TreeNode() {
    clear();
  }

  public TreeNode clear() {
    name = "";
    // Both arrays start as shared empty arrays, so a leaf node writes only its name.
    children = TreeNode.emptyArray();
    tags = WireFormatNano.EMPTY_STRING_ARRAY;
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (children != null && children.length > 0) {
      for (int i = 0; i < children.length; i++) {
        TreeNode element = children[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    // Each non-null tag is written as its own field-3 string, and null entries are dropped.
    if (tags != null && tags.length > 0) {
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (children != null && children.length > 0) {
      for (int i = 0; i < children.length; i++) {
        TreeNode element = children[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (tags != null && tags.length > 0) {
      // For tags {"a", null, "bc"}, dataSize is 2 + 3 = 5, each string taking one length byte plus
      // its characters, and dataCount is 2, which gives 7 bytes in total.
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      // Tag 26 (field 3, length-delimited) is below 128 and so fits in a single varint byte, which
      // is why the count is multiplied by 1.
      size += dataSize;
      // one tag byte per non-null string
      size += 1 * dataCount;
    }
    return size;
  }

  public TreeNode readFrom(CodedInputByteBufferNano input) throws IOException {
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
          int i = children == null ? 0 : children.length;
          TreeNode[] newArray = new TreeNode[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(children, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            // Each child gets a fresh TreeNode that its constructor has cleared, so children never
            // share array state with the parent or with each other.
            newArray[i] = new TreeNode();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new TreeNode();
          input.readMessage(newArray[i]);
          children = newArray;
          break;
        }
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = tags == null ? 0 : tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(tags, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          // readString never yields null here, so a parsed tags array has no null gaps.
          newArray[i] = input.readString();
          tags = newArray;
          break;
        }
      }
    }
  }
}
