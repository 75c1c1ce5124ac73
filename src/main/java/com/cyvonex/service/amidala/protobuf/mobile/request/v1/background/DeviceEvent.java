/*
 * Carries a named, timestamped record of nine scalar fields, one int64 and eight strings, in the
 * protobuf nano wire format. clear() sets the defaults, empty strings and zero. writeTo and
 * computeSerializedSize walk fields 1 to 9 in order and skip any field still at its default, and
 * mergeFrom dispatches on each incoming tag to refill the fields. Because defaults are never
 * written, a field set explicitly to empty or zero cannot be told apart from an unset one after a
 * round trip.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeviceEvent extends MessageNano {

    public String name;
    public long timestamp;
    public String model;
    public String osVersion;
    public String brand;
    public String carrier;
    public String networkType;
    public String screenSize;
    public String language;

    public DeviceEvent() {
        clear();
    }

    /**
     * The constructor calls this. Call it again before reusing an instance with mergeFrom, because
     * parsing only overwrites the fields it finds.
     */
    public DeviceEvent clear() {
        name = "";
        timestamp = 0L;
        model = "";
        osVersion = "";
        brand = "";
        carrier = "";
        networkType = "";
        screenSize = "";
        language = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // The timestamp is written as a plain int64 varint. A small positive value such as 1 costs
        // one tag byte plus one data byte, while any negative value takes the full ten data bytes.
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        if (!this.model.equals("")) {
            output.writeString(3, this.model);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(4, this.osVersion);
        }
        if (!this.brand.equals("")) {
            output.writeString(5, this.brand);
        }
        if (!this.carrier.equals("")) {
            output.writeString(6, this.carrier);
        }
        if (!this.networkType.equals("")) {
            output.writeString(7, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            output.writeString(8, this.screenSize);
        }
        if (!this.language.equals("")) {
            output.writeString(9, this.language);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must apply the same skip conditions as writeTo; if they differed, the reported size
        // would not match the bytes actually written.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.model);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.osVersion);
        }
        if (!this.brand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.brand);
        }
        if (!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.carrier);
        }
        if (!this.networkType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.networkType);
        }
        if (!this.screenSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.screenSize);
        }
        if (!this.language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.language);
        }
        return size;
    }

    @Override
    public DeviceEvent mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag combines field number and wire type. For example, 16 is field 2 with wire type
            // 0 (varint), and 74 is field 9 with wire type 2 (length-delimited), since 9 times 8
            // plus 2 is 74.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped, not stored, so they are lost if the message
                    // is written out again. A false result from the skip ends parsing early and
                    // returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // These are plain assignments, so if a tag repeats in the input the last
                    // occurrence wins.
                    this.name = input.readString();
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    break;
                }
                case 26: {
                    this.model = input.readString();
                    break;
                }
                case 34: {
                    this.osVersion = input.readString();
                    break;
                }
                case 42: {
                    this.brand = input.readString();
                    break;
                }
                case 50: {
                    this.carrier = input.readString();
                    break;
                }
                case 58: {
                    this.networkType = input.readString();
                    break;
                }
                case 66: {
                    this.screenSize = input.readString();
                    break;
                }
                case 74: {
                    this.language = input.readString();
                    break;
                }
            }
        }
    }
}
