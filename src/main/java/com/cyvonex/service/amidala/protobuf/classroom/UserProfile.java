/*
 * Represents a user record as a protobuf nano message: a code, name, timestamp, avatar URL,
 * contact and address strings, a remark, and a repeated list of Labels messages. clear resets
 * every field. writeTo and computeSerializedSize include only non-default fields and non-null list
 * elements, under the same conditions, so the size matches the output. readFrom sets scalar fields
 * by tag and appends each run of field-1 entries to items, so parsing into an object that already
 * has items extends the list.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Labels;

import java.io.IOException;

public final class UserProfile extends MessageNano {

  /**
   * Lazily created shared empty array; volatile plus the re-check under the lock keep two threads
   * from publishing different instances.
   */
  private static volatile UserProfile[] _emptyArray;

  public static UserProfile[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserProfile[0];
        }
      }
    }
    return _emptyArray;
  }

  public String code;
  public String name;
  public long timestamp;
  public String avatarUrl;
  public String email;
  public String phone;
  public String address;
  public String city;
  public String region;
  public String postalCode;
  public String country;
  public String remark;
  /**
   * May hold null elements, which writeTo and computeSerializedSize skip; both also guard against
   * the array itself being null.
   */
  public Labels[] items;

  public UserProfile() {
    clear();
  }

  public UserProfile clear() {
    code = "";
    name = "";
    timestamp = 0L;
    avatarUrl = "";
    email = "";
    phone = "";
    address = "";
    city = "";
    region = "";
    postalCode = "";
    country = "";
    remark = "";
    items = Labels.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Items go out first as field 1, although the scalar fields start at 2. computeSerializedSize
    // counts them last, and the total is the same because the sizes simply add.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        Labels element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (!this.code.equals("")) {
      output.writeString(2, this.code);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    if (this.timestamp != 0L) {
      output.writeInt64(4, this.timestamp);
    }
    if (!this.avatarUrl.equals("")) {
      output.writeString(5, this.avatarUrl);
    }
    if (!this.email.equals("")) {
      output.writeString(6, this.email);
    }
    if (!this.phone.equals("")) {
      output.writeString(7, this.phone);
    }
    if (!this.address.equals("")) {
      output.writeString(8, this.address);
    }
    if (!this.city.equals("")) {
      output.writeString(9, this.city);
    }
    if (!this.region.equals("")) {
      output.writeString(10, this.region);
    }
    if (!this.postalCode.equals("")) {
      output.writeString(11, this.postalCode);
    }
    if (!this.country.equals("")) {
      output.writeString(12, this.country);
    }
    if (!this.remark.equals("")) {
      output.writeString(13, this.remark);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.code.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
    }
    if (!this.avatarUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.avatarUrl);
    }
    if (!this.email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.email);
    }
    if (!this.phone.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.phone);
    }
    if (!this.address.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.address);
    }
    if (!this.city.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.city);
    }
    if (!this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.region);
    }
    if (!this.postalCode.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.postalCode);
    }
    if (!this.country.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.country);
    }
    if (!this.remark.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.remark);
    }
    // Each non-null element costs one tag byte, a varint length and its own serialized size.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        Labels element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  /**
   * Scalar fields are overwritten when present and otherwise left as they were; only items
   * accumulates across entries.
   */
  public UserProfile readFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 18: {
          this.code = input.readString();
          break;
        }
        case 26: {
          this.name = input.readString();
          break;
        }
        case 32: {
          this.timestamp = input.readInt64();
          break;
        }
        case 42: {
          this.avatarUrl = input.readString();
          break;
        }
        case 50: {
          this.email = input.readString();
          break;
        }
        case 58: {
          this.phone = input.readString();
          break;
        }
        case 66: {
          this.address = input.readString();
          break;
        }
        case 74: {
          this.city = input.readString();
          break;
        }
        case 82: {
          this.region = input.readString();
          break;
        }
        case 90: {
          this.postalCode = input.readString();
          break;
        }
        case 98: {
          this.country = input.readString();
          break;
        }
        case 106: {
          this.remark = input.readString();
          break;
        }
        case 10: {
          // Reads the whole run of consecutive repeated entries and appends them
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.items == null ? 0 : this.items.length;
          Labels[] newArray = new Labels[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          // Each entry except the last is followed by readTag, which consumes the next entry's tag
          // 10 so readMessage starts at its length prefix; the count ensures that tag is there.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Labels();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The tag after the last entry is left for the outer loop's readTag, which may find
          // another field or 0 at the end of input.
          newArray[i] = new Labels();
          input.readMessage(newArray[i]);
          // Entries separated by other fields form separate runs, each appended on a later visit
          // to this case, so items keeps the order of the input.
          this.items = newArray;
          break;
        }
      }
    }
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    return readFrom(input);
  }

}
