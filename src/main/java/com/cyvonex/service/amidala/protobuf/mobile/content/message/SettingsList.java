/*
 * Serializes a message made of an ItemInfo header (field 1) and a repeated SettingsItem list
 * (field 2) using protobuf nano. readFrom, also reached through mergeFrom, adds decoded data on
 * top of whatever the object already holds, so calling clear first gives a fresh parse. writeTo
 * and computeSerializedSize test the same conditions in the same field order.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.settings.nano.SettingsItem;

import java.io.IOException;

public final class SettingsList extends MessageNano {

  public ItemInfo header;
  public SettingsItem[] settings;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public SettingsList() {
    clear();
  }

  public SettingsList clear() {
    header = null;
    settings = SettingsItem.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    // An empty or null array writes nothing, and null elements inside it are dropped from the
    // output.
    if (settings != null && settings.length > 0) {
      for (int i = 0; i < settings.length; i++) {
        SettingsItem settingsItem = settings[i];
        if (settingsItem != null) {
          output.writeMessage(2, settingsItem);
        }
      }

    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (settings != null && settings.length > 0) {
      for (int j = 0; j < settings.length; j++) {
        SettingsItem settingsItem = settings[j];
        if (settingsItem != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(2, settingsItem);
        }
      }

    }
    return i;
  }

  public SettingsList readFrom(CodedInputByteBufferNano input)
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
          // repeated field: the incoming elements are appended to the existing array
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int index;
          SettingsItem newSettings[];
          if (settings == null) {
            index = 0;
          } else {
            index = settings.length;
          }
          // The new length is the existing count plus the run length from
          // getRepeatedFieldArrayLength, which counts consecutive tag-18 entries and rewinds;
          // earlier settings are copied to the front so none are lost.
          newSettings = new SettingsItem[arrayLength + index];
          if (index != 0) {
            System.arraycopy(settings, 0, newSettings, 0, index);
          }
          // Each element but the last is followed by readTag to consume the next tag 18 of the
          // run; the last is read after the loop, leaving the tag after the run to the outer
          // readTag.
          for (; index < newSettings.length - 1; index++) {
            newSettings[index] = new SettingsItem();
            input.readMessage(newSettings[index]);
            input.readTag();
          }

          newSettings[index] = new SettingsItem();
          input.readMessage(newSettings[index]);
          settings = newSettings;
          break;

        default:
          // Unknown fields are skipped and reading goes on; an end-group tag makes
          // parseUnknownField return false and ends the read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }
}
