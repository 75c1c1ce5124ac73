/*
 * Describes one template section of a notice as a protobuf nano message: an optional ItemInfo
 * header (field 1), three strings (2 to 4), a repeated list of TemplateSection entries (5) and an
 * optional TemplateInfo (6). writeTo and computeSerializedSize walk the fields in number order
 * with the same skip tests. As tags arrive, mergeFrom merges nested messages, replaces strings and
 * appends to items.
 */
package com.cyvonex.service.amidala.protobuf.mobile.notice;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.cyvonex.service.amidala.protobuf.mobile.templates.summary.TemplateInfo;

import java.io.IOException;

public final class TemplateSectionMessage extends MessageNano {
  public ItemInfo header;
  /**
   * code, label and description must be non-null, since writeTo and computeSerializedSize call
   * equals on them.
   */
  public String code;
  public String label;
  public String description;
  /**
   * mergeFrom appends to this array rather than replacing it, so merging two inputs concatenates
   * their sections.
   */
  public TemplateSection[] items;
  /**
   * Null means absent; a repeated field 6 merges into the existing TemplateInfo.
   */
  public TemplateInfo extra;

  public TemplateSectionMessage() {
    clear();
  }

  public TemplateSectionMessage clear() {
    this.header = null;
    this.code = "";
    this.label = "";
    this.description = "";
    this.items = TemplateSection.emptyArray();
    this.extra = null;
    // -1 forces the next size query to recompute instead of using a value cached before the reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.header != null) {
      output.writeMessage(1, this.header);
    }
    if (!this.code.equals("")) {
      output.writeString(2, this.code);
    }
    if (!this.label.equals("")) {
      output.writeString(3, this.label);
    }
    if (!this.description.equals("")) {
      output.writeString(4, this.description);
    }
    if ((this.items != null) && (this.items.length > 0)) {
      // Each section is written as its own tag-42 entry, in array order; a null slot is skipped
      // and leaves no gap on the wire.
      for (int k = 0; k < this.items.length; k++) {
        TemplateSection templateSection = this.items[k];
        if (templateSection != null) {
          output.writeMessage(5, templateSection);
        }
      }
    }
    if (this.extra != null) {
      output.writeMessage(6, this.extra);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (this.header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (!this.code.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(2, this.code);
    }
    if (!this.label.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, this.label);
    }
    if (!this.description.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, this.description);
    }
    // Must skip the same null slots as writeTo, or the enclosing length prefix would not match the
    // written bytes.
    if ((this.items != null) && (this.items.length > 0)) {
      for (int k = 0; k < this.items.length; k++) {
        TemplateSection templateSection = this.items[k];
        if (templateSection != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(5, templateSection);
        }
      }
    }
    if (this.extra != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(6, this.extra);
    }
    return i;
  }

  @Override
  public TemplateSectionMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int i = input.readTag();
      TemplateSection[] arrayOfTemplateSection;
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
          this.code = input.readString();
          break;
        case 26:
          this.label = input.readString();
          break;
        case 34:
          this.description = input.readString();
          break;
        case 42:
          // Repeated field: grow the array and read the consecutive entries.
          j = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          if (this.items == null) {
            k = 0;
          } else {
            k = this.items.length;
          }
          // For example, with no items held and one tag-42 entry, j is 1 and k is 0: the array
          // gets 1 slot, the loop does not run, and slot 0 is read below.
          arrayOfTemplateSection = new TemplateSection[k + j];
          if (k != 0) {
            System.arraycopy(this.items, 0, arrayOfTemplateSection, 0, k);
          }
          // All but the last new slot are filled here; the last is read after the loop without the
          // extra input.readTag() call.
          while (k < -1 + arrayOfTemplateSection.length) {
            arrayOfTemplateSection[k] = new TemplateSection();
            input.readMessage(arrayOfTemplateSection[k]);
            // Consumes the next tag-42 entry already counted in j.
            input.readTag();
            k++;
          }
          arrayOfTemplateSection[k] = new TemplateSection();

          input.readMessage(arrayOfTemplateSection[k]);
          this.items = arrayOfTemplateSection;
          break;
        // Tag 50 is (6 << 3) | 2; as the last case it leaves the switch without a break.
        case 50:
          if (this.extra == null) {
            this.extra = new TemplateInfo();
          }
          input.readMessage(this.extra);
        }
    }
  }
}
