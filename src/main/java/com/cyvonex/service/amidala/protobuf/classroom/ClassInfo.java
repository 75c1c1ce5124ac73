/*
 * Carries a record of five text fields and two nested messages, written under field numbers 1 to
 * 7. Nested fields are left out while null and text fields while empty, and computeSerializedSize
 * applies the same tests as writeTo so the cached size fits the written bytes. mergeFrom
 * overwrites text fields but reads nested data into any instance already held, creating one only
 * on first sight.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Contact;
import com.cyvonex.service.amidala.protobuf.models.common.nano.RequestContext;

import java.io.IOException;

public final class ClassInfo extends
    MessageNano {

  public String name;
  public String title;
  public String description;
  public Contact schedule;
  public RequestContext address;
  public String url;
  public String remark;

  public ClassInfo() {
    clear();
  }

  public ClassInfo clear() {
    name = "";
    title = "";
    description = "";
    // Null, not an empty instance, means absent; an empty nested message would still be written as
    // its tag and a zero length.
    schedule = null;
    address = null;
    url = "";
    remark = "";
    // Resetting to minus one forces the size to be recomputed after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.description.equals("")) {
      output.writeString(3, this.description);
    }
    if (this.schedule != null) {
      output.writeMessage(4, this.schedule);
    }
    if (this.address != null) {
      output.writeMessage(5, this.address);
    }
    if (!this.url.equals("")) {
      output.writeString(6, this.url);
    }
    if (!this.remark.equals("")) {
      output.writeString(7, this.remark);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(1, this.name);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(2, this.title);
    }
    if (!this.description.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(3, this.description);
    }
    if (this.schedule != null) {
      // The nested size counts the tag, the length prefix and the nested message's own serialized
      // size, so a change inside the nested object alters this total.
      size += CodedOutputByteBufferNano
          .computeMessageSize(4, this.schedule);
    }
    if (this.address != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(5, this.address);
    }
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(6, this.url);
    }
    if (!this.remark.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(7, this.remark);
    }
    return size;
  }

  @Override
  public ClassInfo mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tags 34 and 42 are fields 4 and 5 with wire type 2, read as length-delimited nested
      // messages; 10, 18, 26, 50 and 58 are the text fields 1, 2, 3, 6 and 7; 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unlisted tags are skipped; a false result ends reading with the fields gathered so
          // far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.name = input.readString();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        case 26: {
          this.description = input.readString();
          break;
        }
        case 34: {
          // A second occurrence of field 4 is read into the same object rather than a new one, so
          // its data is merged on top of the first.
          if (this.schedule == null) {
            this.schedule = new Contact();
          }
          input.readMessage(this.schedule);
          break;
        }
        case 42: {
          if (this.address == null) {
            this.address = new RequestContext();
          }
          input.readMessage(this.address);
          break;
        }
        case 50: {
          this.url = input.readString();
          break;
        }
        case 58: {
          this.remark = input.readString();
          break;
        }
      }
    }
  }
}
