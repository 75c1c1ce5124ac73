/*
 * Holds one contact's names, phone and fax numbers, website, subscription flag, update time and
 * postal address as a protobuf nano message with fifteen fields. The constructor calls clear so
 * every field starts at its default. writeTo and computeSerializedSize emit only fields that
 * differ from that default, and they use the same tests, because the library uses the computed
 * size as the length prefix when this message is nested. readFrom fills the fields back in from
 * the wire by tag.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ContactDetails extends MessageNano {

  /**
   * Shared zero-length array, created on the first emptyArray call; volatile so the double-checked
   * lock publishes a fully built array to other threads.
   */
  private static volatile ContactDetails[] _emptyArray;

  /**
   * Returns the same empty array on every call, so a repeated ContactDetails field can default to
   * it without allocating; the second null check inside the lock stops two racing threads from
   * each creating one.
   */
  public static ContactDetails[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ContactDetails[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * String fields must not be null before writeTo or computeSerializedSize, since both call equals
   * on them; clear sets them to the empty string.
   */
  public String firstName;
  public String lastName;
  public String mobile;
  public String landline;
  public String fax;
  public String website;
  public boolean subscribed;
  public long lastUpdated;
  public String street;
  public String district;
  public String city;
  public String province;
  public String postalCode;
  public String country;
  public String remark;

  public ContactDetails() {
    clear();
  }

  /**
   * Resets to protobuf defaults and returns this so calls can chain; setting cachedSize to -1
   * marks the cached size unknown, so the next getSerializedSize recomputes it instead of reusing
   * a stale value.
   */
  public ContactDetails clear() {
    firstName = "";
    lastName = "";
    mobile = "";
    landline = "";
    fax = "";
    website = "";
    subscribed = false;
    lastUpdated = 0L;
    street = "";
    district = "";
    city = "";
    province = "";
    postalCode = "";
    country = "";
    remark = "";
    cachedSize = -1;
    return this;
  }

  /**
   * Empty strings, false and 0 are skipped, so a cleared message writes no field bytes.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.firstName.equals("")) {
      output.writeString(1, this.firstName);
    }
    if (!this.lastName.equals("")) {
      output.writeString(2, this.lastName);
    }
    if (!this.mobile.equals("")) {
      output.writeString(3, this.mobile);
    }
    if (!this.landline.equals("")) {
      output.writeString(4, this.landline);
    }
    if (!this.fax.equals("")) {
      output.writeString(5, this.fax);
    }
    if (!this.website.equals("")) {
      output.writeString(6, this.website);
    }
    if (this.subscribed != false) {
      output.writeBool(7, this.subscribed);
    }
    if (this.lastUpdated != 0L) {
      output.writeInt64(8, this.lastUpdated);
    }
    if (!this.street.equals("")) {
      output.writeString(9, this.street);
    }
    if (!this.district.equals("")) {
      output.writeString(10, this.district);
    }
    if (!this.city.equals("")) {
      output.writeString(11, this.city);
    }
    if (!this.province.equals("")) {
      output.writeString(12, this.province);
    }
    if (!this.postalCode.equals("")) {
      output.writeString(13, this.postalCode);
    }
    if (!this.country.equals("")) {
      output.writeString(14, this.country);
    }
    if (!this.remark.equals("")) {
      output.writeString(15, this.remark);
    }
    super.writeTo(output);
  }

  /**
   * For example, firstName "Ann" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all, and
   * a lastUpdated of -1 costs 1 plus 10, because a negative int64 varint always takes ten bytes.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.firstName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.firstName);
    }
    if (!this.lastName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.lastName);
    }
    if (!this.mobile.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.mobile);
    }
    if (!this.landline.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.landline);
    }
    if (!this.fax.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.fax);
    }
    if (!this.website.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.website);
    }
    if (this.subscribed != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, this.subscribed);
    }
    if (this.lastUpdated != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.lastUpdated);
    }
    if (!this.street.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.street);
    }
    if (!this.district.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.district);
    }
    if (!this.city.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.city);
    }
    if (!this.province.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.province);
    }
    if (!this.postalCode.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.postalCode);
    }
    if (!this.country.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.country);
    }
    if (!this.remark.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.remark);
    }
    return size;
  }

  /**
   * Fields present in the input overwrite the current values, and a field repeated in the stream
   * keeps its last value. Fields absent from the input keep what they had, so call clear first for
   * a fresh parse.
   */
  public ContactDetails readFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
      // with type 2 (length-delimited), and 56 is field 7 with type 0 (varint).
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input, which ends the parse normally.
        case 0:
          return this;
        default: {
          // Unknown tags are skipped rather than stored, so they are not written again; a false
          // result ends parsing with the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.firstName = input.readString();
          break;
        }
        case 18: {
          this.lastName = input.readString();
          break;
        }
        case 26: {
          this.mobile = input.readString();
          break;
        }
        case 34: {
          this.landline = input.readString();
          break;
        }
        case 42: {
          this.fax = input.readString();
          break;
        }
        case 50: {
          this.website = input.readString();
          break;
        }
        case 56: {
          this.subscribed = input.readBool();
          break;
        }
        case 64: {
          this.lastUpdated = input.readInt64();
          break;
        }
        case 74: {
          this.street = input.readString();
          break;
        }
        case 82: {
          this.district = input.readString();
          break;
        }
        case 90: {
          this.city = input.readString();
          break;
        }
        case 98: {
          this.province = input.readString();
          break;
        }
        case 106: {
          this.postalCode = input.readString();
          break;
        }
        case 114: {
          this.country = input.readString();
          break;
        }
        case 122: {
          this.remark = input.readString();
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
