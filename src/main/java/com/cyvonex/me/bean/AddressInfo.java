/*
 * Holds a postal address: zip code and street text, plus numeric ids for the state, city and
 * country and for the address itself.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * 个人信息 地址
 */
@Keep
public class AddressInfo {

    public String zipCode;
    public String streetAddress;
    public long stateId;
    public long cityId;
    public long countryId;
    public long addressId;


    /**
     * Prints every field, wrapping even the numeric ids in single quotes.
     */
    @Override
    public String toString() {
        return "AddressInfo{" +
                "zipCode = '" + zipCode + '\'' +
                ",streetAddress = '" + streetAddress + '\'' +
                ",stateId = '" + stateId + '\'' +
                ",cityId = '" + cityId + '\'' +
                ",countryId = '" + countryId + '\'' +
                ",addressId = '" + addressId + '\'' +
                "}";
    }
}
