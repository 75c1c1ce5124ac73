/*
 * Models a protobuf nano response with an ItemInfo header (field 1), TeacherDetail3 info (field
 * 2), a repeated Template3 list (field 3) and a title string (field 4). Sub-messages and the title
 * are left out of the output when null or empty, and writeTo and computeSerializedSize apply the
 * same checks. readFrom, behind mergeFrom, merges nested messages, appends list entries and
 * overwrites the title.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherDetail3;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template3;

import java.io.IOException;

public final class TemplateListResponse extends MessageNano {

  public ItemInfo header;
  public TeacherDetail3 teacherInfo;
  public Template3 templateList[];
  /**
   * Must stay non-null, since the size and write paths call equals on it; clear sets it to an
   * empty string.
   */
  public String title;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public TemplateListResponse() {
    clear();
  }

  public TemplateListResponse clear() {
    header = null;
    teacherInfo = null;
    templateList = Template3.emptyArray();
    title = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (teacherInfo != null) {
      output.writeMessage(2, teacherInfo);
    }
    if (templateList != null && templateList.length > 0) {
      for (int i = 0; i < templateList.length; i++) {
        Template3 template3 = templateList[i];
        // Null list entries are dropped, so re-parsing can return fewer elements than the array
        // held.
        if (template3 != null) {
          output.writeMessage(3, template3);
        }
      }

    }
    if (!title.equals("")) {
      output.writeString(4, title);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The total starts from the base-class size and adds the tag, length prefix and body for each
    // present field.
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (teacherInfo != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(2, teacherInfo);
    }
    if (templateList != null && templateList.length > 0) {
      for (int j = 0; j < templateList.length; j++) {
        Template3 template3 = templateList[j];
        if (template3 != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(3, template3);
        }
      }

    }
    if (!title.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, title);
    }
    return i;
  }

  public TemplateListResponse readFrom(CodedInputByteBufferNano input)
      throws IOException {
    do {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;

        case 10:
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;

        case 18:
          // teacherInfo is created only when first seen; later tag-18 records merge into it.
          if (teacherInfo == null) {
            teacherInfo = new TeacherDetail3();
          }
          input.readMessage(teacherInfo);
          break;

        case 26:
          // repeated field: the incoming elements are appended to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int index;
          Template3 newTemplates[];
          if (templateList == null) {
            index = 0;
          } else {
            index = templateList.length;
          }
          // getRepeatedFieldArrayLength counts the consecutive tag-26 records and rewinds, so one
          // allocation suffices: with 4 templates already held and a run of 2, the array grows to
          // 6 and slots 4 and 5 are read.
          newTemplates = new Template3[arrayLength + index];
          if (index != 0) {
            System.arraycopy(templateList, 0, newTemplates, 0, index);
          }
          // readTag between elements steps over the repeated tag 26; the last element is read
          // after the loop, so the outer readTag sees the next field.
          for (; index < newTemplates.length - 1; index++) {
            newTemplates[index] = new Template3();
            input.readMessage(newTemplates[index]);
            input.readTag();
          }

          newTemplates[index] = new Template3();
          input.readMessage(newTemplates[index]);
          templateList = newTemplates;
          break;

        case 34:
          // A later title record replaces an earlier one.
          title = input.readString();
          break;

        default:
          // Unknown fields are skipped; an end-group tag ends parsing here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }
}
