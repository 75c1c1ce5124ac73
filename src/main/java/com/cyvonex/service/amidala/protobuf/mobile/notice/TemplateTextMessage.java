/*
 * Carries a notice header, a list of layout templates and a title as a protobuf nano message.
 * writeTo and computeSerializedSize handle the fields in number order, writing each non-null
 * template as its own field 2 entry and skipping an empty title. mergeFrom appends each run of
 * field 2 entries to templates.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;

import java.io.IOException;

public final class TemplateTextMessage extends MessageNano {
  public ItemInfo header;
  /**
   * Set to Template.emptyArray() by clear; a null array or null elements are skipped when writing.
   */
  public Template[] templates;
  /**
   * Must be non-null before writing or sizing, since both call equals on it.
   */
  public String title;

  public TemplateTextMessage() {
    clear();
  }

  public TemplateTextMessage clear() {
    this.header = null;
    this.templates = Template.emptyArray();
    this.title = "";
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
      for (int k = 0; k < this.templates.length; k++) {
        Template template = this.templates[k];
        if (template != null) {
          output.writeMessage(2, template);
        }
      }
    }
    if (!this.title.equals("")) {
      output.writeString(3, this.title);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Accumulates the same fields as writeTo under the same skip rules, so the length prefix of an
    // enclosing message matches.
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
    if (!this.title.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    }
    return i;
  }

  @Override
  public TemplateTextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // For example, 1 template held plus a run of 2 entries gives j 2 and k 1, so the array
          // has 3 slots: the loop fills slot 1 and slot 2 is read below.
          arrayOfTemplate = new Template[k + j];
          if (k != 0) {
            System.arraycopy(this.templates, 0, arrayOfTemplate, 0, k);
          }
          // The loop fills all but the last new slot; the last is read after it without the extra
          // input.readTag() call.
          while (k < -1 + arrayOfTemplate.length) {
            arrayOfTemplate[k] = new Template();
            input.readMessage(arrayOfTemplate[k]);
            // Consumes the tag of the next entry in the run.
            input.readTag();
            k++;
          }
          arrayOfTemplate[k] = new Template();

          input.readMessage(arrayOfTemplate[k]);
          this.templates = arrayOfTemplate;
          break;
        // Tag 26 is (3 << 3) | 2; a later title replaces an earlier one.
        case 26:
          this.title = input.readString();
        }
    }
  }
}
