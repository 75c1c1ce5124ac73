/*
 * Wraps an ItemInfo header (field 1) and a TeacherLesson (field 2) as a protobuf nano message.
 * Both are optional sub-messages: writeTo and computeSerializedSize include each only when
 * non-null. readFrom, reached via mergeFrom, creates each on first sight and merges later
 * occurrences into the same instance.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherLesson;

import java.io.IOException;

public final class TeacherProfileRequest extends MessageNano {

  public ItemInfo header;
  public TeacherLesson teacher;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public TeacherProfileRequest() {
    clear();
  }

  public TeacherProfileRequest clear() {
    header = null;
    teacher = null;
    // Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a stale
    // value.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (teacher != null) {
      output.writeMessage(2, teacher);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (teacher != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(2, teacher);
    }
    return i;
  }

  public TeacherProfileRequest readFrom(CodedInputByteBufferNano input)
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
          // Tag 18 is field 2 with length-delimited wire type; readMessage reads the length
          // prefix, then the nested fields.
          if (teacher == null) {
            teacher = new TeacherLesson();
          }
          input.readMessage(teacher);
          break;

        default:
          // Any other tag is skipped; a false return, which parseUnknownField gives for an
          // end-group tag, stops reading.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }
}
