/*
 * Describes a session-scoped event made of fourteen strings, an int64 timestamp and one boolean
 * flag, encoded in the protobuf nano wire format. Field numbers run from 1 to 17 with 9 unused.
 * Field 3 and every number from userId onward differ from EventRecord's, so the two layouts are
 * not interchangeable. clear() sets the defaults, writeTo and computeSerializedSize skip any field
 * at its default in the same order, and mergeFrom refills the fields by tag.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SessionEvent extends
        MessageNano {

    public String name;
    public long timestamp;
    public String sessionType;
    public String source;
    public String category;
    public String action;
    public String target;
    public String sessionId;
    /**
     * Stored as field 10; this message uses no field number 9.
     */
    public boolean isActive;
    public String userId;
    public String deviceId;
    public String appVersion;
    public String locale;
    public String region;
    public String referrer;
    public String extra;

    public SessionEvent() {
        clear();
    }

    /**
     * Sets every string to empty, the timestamp to zero and the flag to false. These are exactly
     * the values writeTo treats as unset, so a cleared message writes none of its own fields.
     */
    public SessionEvent clear() {
        name = "";
        timestamp = 0L;
        sessionType = "";
        source = "";
        category = "";
        action = "";
        target = "";
        sessionId = "";
        isActive = false;
        userId = "";
        deviceId = "";
        appVersion = "";
        locale = "";
        region = "";
        referrer = "";
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A zero timestamp is omitted, and a negative timestamp written as int64 costs ten data
        // bytes.
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        if (!this.sessionType.equals("")) {
            output.writeString(3, this.sessionType);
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
        // False is the default, so only a true flag reaches the wire, as a one-byte varint under
        // tag 80.
        if (this.isActive != false) {
            output.writeBool(10, this.isActive);
        }
        if (!this.userId.equals("")) {
            output.writeString(11, this.userId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(12, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(13, this.appVersion);
        }
        if (!this.locale.equals("")) {
            output.writeString(14, this.locale);
        }
        if (!this.region.equals("")) {
            output.writeString(15, this.region);
        }
        // Field numbers 16 and 17 give tags 130 and 138, which do not fit in one varint byte, so
        // each of these two fields spends two bytes on its tag.
        if (!this.referrer.equals("")) {
            output.writeString(16, this.referrer);
        }
        if (!this.extra.equals("")) {
            output.writeString(17, this.extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must mirror writeTo branch for branch, because callers size buffers and length
        // prefixes from it before writing.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (!this.sessionType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionType);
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
        if (this.isActive != false) {
            // computeBoolSize counts the one-byte tag plus one data byte, so a true flag adds 2
            // bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.isActive);
        }
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.userId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.appVersion);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.locale);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.region);
        }
        if (!this.referrer.equals("")) {
            // computeStringSize includes the two-byte tag here, so a three-character ASCII
            // referrer costs 2 + 1 + 3 = 6 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(16, this.referrer);
        }
        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.extra);
        }
        return size;
    }

    @Override
    public SessionEvent mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Loops until readTag returns 0 at the end of input. Each recognised tag overwrites its
        // field, and fields absent from the input keep their current values.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // This branch also catches tag 74 for field 9, which this message does not
                    // read. A false result from the skip ends parsing.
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
                    this.sessionType = input.readString();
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
                // Tag 80 is field 10 with wire type 0 (10 times 8), and readBool treats any
                // nonzero varint as true.
                case 80: {
                    this.isActive = input.readBool();
                    break;
                }
                case 90: {
                    this.userId = input.readString();
                    break;
                }
                case 98: {
                    this.deviceId = input.readString();
                    break;
                }
                case 106: {
                    this.appVersion = input.readString();
                    break;
                }
                case 114: {
                    this.locale = input.readString();
                    break;
                }
                case 122: {
                    this.region = input.readString();
                    break;
                }
                // Tags 130 and 138 arrive as two-byte varints, but readTag returns them as plain
                // ints, so these cases match directly.
                case 130: {
                    this.referrer = input.readString();
                    break;
                }
                case 138: {
                    this.extra = input.readString();
                    break;
                }
            }
        }
    }
}
