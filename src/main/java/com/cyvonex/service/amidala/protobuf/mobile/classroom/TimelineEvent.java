/*
 * Carries thirteen fields: four int64 ids (addrId, cityId, stateId, countryId), the int32
 * isDefault and eight strings, converted to and from protobuf bytes. writeTo emits them in
 * field-number order 1 to 13, which differs from the declaration order here. computeSerializedSize
 * adds their sizes under the same checks, and mergeFields reads them back. A zero number or an
 * empty string counts as unset and is not written, so a reader cannot tell it from an absent
 * field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimelineEvent extends MessageNano {
    /**
     * Zero-length array created on the first emptyArray call and shared by all callers afterwards.
     */
    private static volatile TimelineEvent[] emptyArrayCache = null;
    public String addr1;
    public long countryId;
    public long stateId;
    public String phone;
    public String name;
    public String city;
    public String zipcode;
    public String addr2;
    public long cityId;
    public long addrId;
    /**
     * Written as an int32 varint when non-zero; a negative value is sign-extended and takes ten
     * bytes on the wire.
     */
    public int isDefault;
    public String state;
    public String country;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Double-checked locking on the runtime's shared lock, so the array is created once even under
     * concurrent first calls.
     */
    public static TimelineEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TimelineEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Sets every field to its wire default and marks the size as uncomputed with -1.
     */
    public TimelineEvent() {
        this.addrId = 0;
        this.isDefault = 0;
        this.name = "";
        this.phone = "";
        this.country = "";
        this.state = "";
        this.city = "";
        this.addr1 = "";
        this.addr2 = "";
        this.zipcode = "";
        this.cityId = 0;
        this.stateId = 0;
        this.countryId = 0;
        this.cachedSize = -1;
    }

    /**
     * Must clear every field the constructor sets; a field left out here would carry a value from
     * an earlier parse into the reused instance.
     */
    public TimelineEvent reset() {
        this.addrId = 0;
        this.isDefault = 0;
        this.name = "";
        this.phone = "";
        this.country = "";
        this.state = "";
        this.city = "";
        this.addr1 = "";
        this.addr2 = "";
        this.zipcode = "";
        this.cityId = 0;
        this.stateId = 0;
        this.countryId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is skipped when addrId is 0, the same value a reader gets for a missing field.
        if (this.addrId != 0) {
            // int64 values are varints: an addrId of 300 costs 1 tag byte plus 2 value bytes = 3,
            // and a negative id costs 1 + 10.
            output.writeInt64(1, this.addrId);
        }
        if (this.isDefault != 0) {
            output.writeInt32(2, this.isDefault);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (!this.phone.equals("")) {
            output.writeString(4, this.phone);
        }
        if (!this.country.equals("")) {
            output.writeString(5, this.country);
        }
        if (!this.state.equals("")) {
            output.writeString(6, this.state);
        }
        if (!this.city.equals("")) {
            output.writeString(7, this.city);
        }
        if (!this.addr1.equals("")) {
            output.writeString(8, this.addr1);
        }
        if (!this.addr2.equals("")) {
            output.writeString(9, this.addr2);
        }
        if (!this.zipcode.equals("")) {
            output.writeString(10, this.zipcode);
        }
        if (this.cityId != 0) {
            output.writeInt64(11, this.cityId);
        }
        if (this.stateId != 0) {
            output.writeInt64(12, this.stateId);
        }
        if (this.countryId != 0) {
            output.writeInt64(13, this.countryId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds each field's encoded size under exactly the tests writeTo uses; a mismatch would
        // make a parent's length prefix disagree with the bytes written.
        int i = super.computeSerializedSize();
        if (this.addrId != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(1, this.addrId);
        }
        if (this.isDefault != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(2, this.isDefault);
        }
        if (!this.name.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (!this.phone.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(4, this.phone);
        }
        if (!this.country.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(5, this.country);
        }
        if (!this.state.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(6, this.state);
        }
        if (!this.city.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(7, this.city);
        }
        if (!this.addr1.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(8, this.addr1);
        }
        if (!this.addr2.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(9, this.addr2);
        }
        if (!this.zipcode.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(10, this.zipcode);
        }
        if (this.cityId != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(11, this.cityId);
        }
        if (this.stateId != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(12, this.stateId);
        }
        if (this.countryId != 0) {
            // Returning the sum here gives the same total as adding it and falling through to the
            // final return.
            return i + CodedOutputByteBufferNano.computeInt64Size(13, this.countryId);
        }
        return i;
    }

    /**
     * Each case value is field number times 8 plus wire type: 8 is field 1 as a varint, 26 is
     * field 3 length-delimited, 104 is field 13 as a varint. Each branch uses continue to read the
     * next tag, and a later occurrence of a field overwrites the earlier one.
     */
    public TimelineEvent mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: // 0x00
                    return this;
                case 8: // 0x08
                    this.addrId = input.readInt64();
                    continue;
                case 16: // 0x10
                    this.isDefault = input.readInt32();
                    continue;
                case 26: // 0x1a
                    this.name = input.readString();
                    continue;
                case 34: // 0x22
                    this.phone = input.readString();
                    continue;
                case 42: // 0x2a
                    this.country = input.readString();
                    continue;
                case 50: // 0x32
                    this.state = input.readString();
                    continue;
                case 58: // 0x3a
                    this.city = input.readString();
                    continue;
                case 66: // 0x42
                    this.addr1 = input.readString();
                    continue;
                case 74: // 0x4a
                    this.addr2 = input.readString();
                    continue;
                case 82: // 0x52
                    this.zipcode = input.readString();
                    continue;
                case 88: // 0x58
                    this.cityId = input.readInt64();
                    continue;
                case 96: // 0x60
                    this.stateId = input.readInt64();
                    continue;
                case 104: // 0x68
                    this.countryId = input.readInt64();
                    continue;
                default:
                    // Unknown fields are skipped; a false result (end-group tag) ends the parse
                    // and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }
}
