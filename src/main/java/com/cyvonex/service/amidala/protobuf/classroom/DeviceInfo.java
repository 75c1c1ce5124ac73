/*
 * Carries a device description (identifier, model, OS name and version, app version, maker,
 * carrier, network type and a screen width) as a protobuf nano message. The constructor clears all
 * nine fields to their defaults. writeTo and computeSerializedSize both skip default values under
 * the same tests, so the size matches the bytes written. readFrom restores the fields by wire tag.
 */
package com.cyvonex.service.amidala.protobuf.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceInfo extends MessageNano {

  /**
   * Lazily built, shared zero-length array; volatile so the double-checked lock in emptyArray
   * hands other threads a finished array.
   */
  private static volatile DeviceInfo[] _emptyArray;

  public static DeviceInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeviceInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public String deviceId;
  public String model;
  public String osName;
  public String osVersion;
  public String appVersion;
  public String manufacturer;
  public String carrier;
  public String networkType;
  public long screenWidth;

  public DeviceInfo() {
    clear();
  }

  /**
   * Strings become empty rather than null because writeTo and computeSerializedSize call equals on
   * each one. The -1 for cachedSize forces the next size query to recompute.
   */
  public DeviceInfo clear() {
    deviceId = "";
    model = "";
    osName = "";
    osVersion = "";
    appVersion = "";
    manufacturer = "";
    carrier = "";
    networkType = "";
    screenWidth = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.deviceId.equals("")) {
      output.writeString(1, this.deviceId);
    }
    if (!this.model.equals("")) {
      output.writeString(2, this.model);
    }
    if (!this.osName.equals("")) {
      output.writeString(3, this.osName);
    }
    if (!this.osVersion.equals("")) {
      output.writeString(4, this.osVersion);
    }
    if (!this.appVersion.equals("")) {
      output.writeString(5, this.appVersion);
    }
    if (!this.manufacturer.equals("")) {
      output.writeString(6, this.manufacturer);
    }
    if (!this.carrier.equals("")) {
      output.writeString(7, this.carrier);
    }
    if (!this.networkType.equals("")) {
      output.writeString(8, this.networkType);
    }
    // Only a nonzero width is written, as an int64 varint under field 9, so a width of 1080 takes
    // 1 tag byte plus 2 varint bytes.
    if (this.screenWidth != 0L) {
      output.writeInt64(9, this.screenWidth);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
    }
    if (!this.model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
    }
    if (!this.osName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.osName);
    }
    if (!this.osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
    }
    if (!this.appVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.appVersion);
    }
    if (!this.manufacturer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.manufacturer);
    }
    if (!this.carrier.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.carrier);
    }
    if (!this.networkType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.networkType);
    }
    if (this.screenWidth != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, this.screenWidth);
    }
    return size;
  }

  public DeviceInfo readFrom(CodedInputByteBufferNano input)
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
        case 10: {
          this.deviceId = input.readString();
          break;
        }
        case 18: {
          this.model = input.readString();
          break;
        }
        case 26: {
          this.osName = input.readString();
          break;
        }
        case 34: {
          this.osVersion = input.readString();
          break;
        }
        case 42: {
          this.appVersion = input.readString();
          break;
        }
        case 50: {
          this.manufacturer = input.readString();
          break;
        }
        case 58: {
          this.carrier = input.readString();
          break;
        }
        case 66: {
          this.networkType = input.readString();
          break;
        }
        // 72 is field 9 shifted left three bits with wire type 0, the varint encoding that
        // writeInt64 produces.
        case 72: {
          this.screenWidth = input.readInt64();
          break;
        }
      }
    }
  }

  /**
   * Behaves the same as readFrom, so a field repeated in the stream ends with its last value.
   */
  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    return readFrom(input);
  }

}
