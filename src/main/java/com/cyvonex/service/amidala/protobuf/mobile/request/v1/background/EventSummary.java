/*
 * Holds the same fields as EventRecord except referrer, under identical field numbers 1 to 12, and
 * converts them to and from the protobuf nano wire format. Because the numbering matches, bytes
 * written by an EventRecord parse here with field 13 skipped as unknown. Bytes written here parse
 * as an EventRecord with an empty referrer. The write and size methods share one set of skip
 * conditions, and mergeFrom fills the map entry by entry through the library map helpers.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class EventSummary extends
        MessageNano {

    public String name;
    public long timestamp;
    /**
     * Null stands for no entries. writeTo and computeSerializedSize test only for null, and an
     * empty map adds nothing to the wire either.
     */
    public java.util.Map<String, StringList> properties;
    public String source;
    public String category;
    public String action;
    public String target;
    public String sessionId;
    public String userId;
    public String deviceId;
    public String appVersion;
    public String locale;

    public EventSummary() {
        clear();
    }

    /**
     * Resets the map reference to null, dropping all entries, along with every scalar. mergeFrom
     * does not reset anything itself, so a reused instance needs this call first.
     */
    public EventSummary clear() {
        name = "";
        timestamp = 0L;
        properties = null;
        source = "";
        category = "";
        action = "";
        target = "";
        sessionId = "";
        userId = "";
        deviceId = "";
        appVersion = "";
        locale = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A zero timestamp cannot be told apart from an unset one, and it is not written.
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        if (this.properties != null) {
            // Each map entry is written as its own field-3 record holding a key and a value. The
            // values 9 and 11 are the descriptor type codes for string keys and message values.
            InternalNano.serializeMapField(
                    output,
                    this.properties,
                    3,
                    9,
                    11);
        }
        if (!this.source.equals("")) {
            output.writeString(4, this.source);
        }
        if (!this.category.equals("")) {
            output.writeString(5, this.category);
        }
        if (!this.action.equals("")) {
            output.writeString(6, this.action);
        }
        if (!this.target.equals("")) {
            output.writeString(7, this.target);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(8, this.sessionId);
        }
        if (!this.userId.equals("")) {
            output.writeString(9, this.userId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(10, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(11, this.appVersion);
        }
        if (!this.locale.equals("")) {
            output.writeString(12, this.locale);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size and adds each present field's tag, length and payload. For
        // example, a five-character ASCII name adds 1 tag byte, 1 length byte and 5 data bytes, 7
        // in all.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (this.properties != null) {
            size += InternalNano.computeMapFieldSize(
                    this.properties,
                    3,
                    9,
                    11);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
        }
        if (!this.action.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.action);
        }
        if (!this.target.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.target);
        }
        if (!this.sessionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.sessionId);
        }
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.userId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.appVersion);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.locale);
        }
        return size;
    }

    @Override
    public EventSummary mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // The map factory is obtained once per call, not once per entry; the merge helper uses it
        // to wrap or create the map.
        MapFactories.MapFactory mapFactory =
                MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tag 106, which EventRecord uses for referrer, lands here and is skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    break;
                }
                case 26: {
                    // The entry's key tag 10 and value tag 18 are its fields 1 and 2, both
                    // length-delimited. The value is parsed into a new StringList and put under
                    // its key, replacing any earlier value for that key.
                    this.properties = InternalNano.mergeMapEntry(
                            input,
                            this.properties,
                            mapFactory,
                            9,
                            11,
                            new StringList(),
                            10,
                            18);
                    break;
                }
                case 34: {
                    this.source = input.readString();
                    break;
                }
                case 42: {
                    this.category = input.readString();
                    break;
                }
                case 50: {
                    this.action = input.readString();
                    break;
                }
                case 58: {
                    this.target = input.readString();
                    break;
                }
                case 66: {
                    this.sessionId = input.readString();
                    break;
                }
                case 74: {
                    this.userId = input.readString();
                    break;
                }
                case 82: {
                    this.deviceId = input.readString();
                    break;
                }
                case 90: {
                    this.appVersion = input.readString();
                    break;
                }
                // Tag 98 is field 12 (12 times 8 plus 2), the highest field number this message
                // reads.
                case 98: {
                    this.locale = input.readString();
                    break;
                }
            }
        }
    }
}
