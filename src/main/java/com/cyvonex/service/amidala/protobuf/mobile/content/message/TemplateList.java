/*
 * Wraps a list of Template3 messages as repeated protobuf nano field 1 and has no other fields.
 * writeTo and computeSerializedSize walk the array in order and skip null elements the same way,
 * so the computed size matches the bytes written. readFrom appends each run of field-1 tags to the
 * current array, so repeated parses accumulate templates.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template3;

import java.io.IOException;

public final class TemplateList extends MessageNano {
  /**
   * Zero-length array created on the first emptyArray call and reused after that; volatile so the
   * double-checked initialization is seen fully by other threads.
   */
  private static volatile TemplateList[] cachedEmpty;
  public Template3[] templates;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public static TemplateList[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new TemplateList[0];
        }
      }
    }
    return cachedEmpty;
  }

  public TemplateList() {
    clear();
  }

  public TemplateList clear() {
    // Template3.emptyArray supplies a non-null empty default, so a cleared list writes nothing.
    templates = Template3.emptyArray();
    // invalidates the cached serialized size
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (templates != null && templates.length > 0) {
      for (int i = 0; i < templates.length; i++) {
        Template3 element = templates[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (templates != null && templates.length > 0) {
      for (int i = 0; i < templates.length; i++) {
        Template3 element = templates[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public TemplateList readFrom(CodedInputByteBufferNano input) throws IOException {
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
          // appends the run of repeated elements to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = templates == null ? 0 : templates.length;
          Template3[] newArray = new Template3[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(templates, 0, newArray, 0, i);
          }
          // For example, an empty list that reads two templates allocates two slots: slot 0 is
          // read and then readTag consumes the second tag, and slot 1 is read after the loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Template3();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Template3();
          input.readMessage(newArray[i]);
          templates = newArray;
          break;
        }
      }
    }
  }
}
