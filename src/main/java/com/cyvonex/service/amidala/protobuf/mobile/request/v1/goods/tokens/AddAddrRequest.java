package com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of TokensGoodsService/SetShippingAddress: a new shipping address (name, phone, two address lines, zip code, country, state and city with their ids) and whether it becomes the default (1) or not (0).
 */
public final class AddAddrRequest extends MessageNano {

    public String name;
    public String phone;
    public String addr1;
    public String addr2;
    public String zipcode;
    public String country;
    public String state;
    public String city;
    public int isDefault;
    public long countryId;
    public long stateId;
    public long cityId;

    public AddAddrRequest() {
        clear();
    }

    public AddAddrRequest clear() {
        name = "";
        phone = "";
        addr1 = "";
        addr2 = "";
        zipcode = "";
        country = "";
        state = "";
        city = "";
        isDefault = 0;
        countryId = 0L;
        stateId = 0L;
        cityId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.phone.equals("")) {
            output.writeString(2, this.phone);
        }
        if (!this.addr1.equals("")) {
            output.writeString(3, this.addr1);
        }
        if (!this.addr2.equals("")) {
            output.writeString(4, this.addr2);
        }
        if (!this.zipcode.equals("")) {
            output.writeString(5, this.zipcode);
        }
        if (!this.country.equals("")) {
            output.writeString(6, this.country);
        }
        if (!this.state.equals("")) {
            output.writeString(7, this.state);
        }
        if (!this.city.equals("")) {
            output.writeString(8, this.city);
        }
        if (this.isDefault != 0) {
            output.writeInt32(9, this.isDefault);
        }
        if (this.countryId != 0) {
            output.writeInt64(10, this.countryId);
        }
        if (this.stateId != 0) {
            output.writeInt64(11, this.stateId);
        }
        if (this.cityId != 0) {
            output.writeInt64(12, this.cityId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phone);
        }
        if (!this.addr1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.addr1);
        }
        if (!this.addr2.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.addr2);
        }
        if (!this.zipcode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.zipcode);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.country);
        }
        if (!this.state.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.state);
        }
        if (!this.city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.city);
        }
        if (this.isDefault != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.isDefault);
        }
        if (this.countryId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.countryId);
        }
        if (this.stateId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.stateId);
        }
        if (this.cityId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.cityId);
        }
        return size;
    }

    @Override
    public AddAddrRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.phone = input.readString();
                    break;
                case 26:
                    this.addr1 = input.readString();
                    break;
                case 34:
                    this.addr2 = input.readString();
                    break;
                case 42:
                    this.zipcode = input.readString();
                    break;
                case 50:
                    this.country = input.readString();
                    break;
                case 58:
                    this.state = input.readString();
                    break;
                case 66:
                    this.city = input.readString();
                    break;
                case 72:
                    this.isDefault = input.readInt32();
                    break;
                case 80:
                    this.countryId = input.readInt64();
                    break;
                case 88:
                    this.stateId = input.readInt64();
                    break;
                case 96:
                    this.cityId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
