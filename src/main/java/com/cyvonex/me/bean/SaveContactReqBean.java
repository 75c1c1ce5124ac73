/*
 * Request body for saving contact data: an address, contact details and a time zone string.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * 保存 联系方式
 */
@Keep
public class SaveContactReqBean   {

    public AddressInfo addressInfo;
    public ContactInfo contactInfo;
    public String timezone;


    /**
     * The nested beans print through their own toString.
     */
    @Override
    public String toString() {
        return "SaveContactReqBean{" +
                "addressInfo = '" + addressInfo + '\'' +
                ",contactInfo = '" + contactInfo + '\'' +
                ",timezone = '" + timezone + '\'' +
                "}";
    }
}
