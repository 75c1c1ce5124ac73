/*
 * Carries a notice header and an ordered list of layout templates as a protobuf nano message.
 * writeTo and computeSerializedSize emit the header as field 1 and each non-null template as its
 * own field 2 entry. mergeFrom appends every run of field 2 entries to the existing array, and
 * parseFrom builds a fresh instance from a whole byte array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;

import java.io.IOException;

public final class TemplateBundle extends MessageNano {
  public ItemInfo header;
  /**
   * Set to Template.emptyArray() by clear; writing tolerates a null array and skips null elements.
   */
  public Template[] templates;

  public TemplateBundle() {
    clear();
  }

  public TemplateBundle clear() {
    this.header = null;
    this.templates = Template.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.header != null) {
      output.writeMessage(1, this.header);
    }
    if ((this.templates != null) && (this.templates.length > 0)) {
      // Each element becomes a separate tag-2 entry rather than a packed block, so element order
      // is kept on the wire.
      for (int k = 0; k < this.templates.length; k++) {
        Template template = this.templates[k];
        if (template != null) {
          output.writeMessage(2, template);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (this.header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if ((this.templates != null) && (this.templates.length > 0)) {
      for (int k = 0; k < this.templates.length; k++) {
        Template template = this.templates[k];
        if (template != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(2, template);
        }
      }
    }
    return i;
  }

  @Override
  public TemplateBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int i = input.readTag();
      Template[] arrayOfTemplate;
      int j;
      int k;
      switch (i) {

        case 0:
          return this;
        default:
          // Unknown field: skip it, or stop when it cannot be parsed.
          if (WireFormatNano.parseUnknownField(input, i)) {
            continue;
          }
          return this;
        case 10:
          if (this.header == null) {
            this.header = new ItemInfo();
          }
          input.readMessage(this.header);
          break;
        case 18:
          // Repeated field: grow the array and read the consecutive entries.
          j = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          if (this.templates == null) {
            k = 0;
          } else {
            k = this.templates.length;
          }
          // For example, with 2 templates held and a run of 3 consecutive tag-18 entries, j is 3
          // and k is 2, so the new array has 5 slots; the loop fills slots 2 and 3, and slot 4 is
          // read below.
          arrayOfTemplate = new Template[k + j];
          if (k != 0) {
            System.arraycopy(this.templates, 0, arrayOfTemplate, 0, k);
          }
          // All but the last new slot are filled here, each followed by one extra input.readTag() call;
          // the last slot is read after the loop without it.
          while (k < -1 + arrayOfTemplate.length) {
            arrayOfTemplate[k] = new Template();
            input.readMessage(arrayOfTemplate[k]);
            // Consumes the next tag, which getRepeatedFieldArrayLength has already counted as
            // another 18.
            input.readTag();
            k++;
          }
          arrayOfTemplate[k] = new Template();

          input.readMessage(arrayOfTemplate[k]);
          this.templates = arrayOfTemplate;
        }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
   */
  public static TemplateBundle parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TemplateBundle(), data);
  }
}
