/*
 * Contact details: Skype and LinkedIn handles, a mobile number, and the phone nation code both as
 * text and as a numeric id.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * 联系方式
 */
@Keep
public class ContactInfo {

    public String skype;
    public String phoneNationCode;
    public String mobile;
    public long phoneNationalId;
    public String linkedin;

    /**
     * Prints every field, quoting the numeric id as well.
     */
    @Override
    public String toString() {
        return "ContactInfo{" +
                "skype = '" + skype + '\'' +
                ",phoneNationCode = '" + phoneNationCode + '\'' +
                ",mobile = '" + mobile + '\'' +
                ",phoneNationalId = '" + phoneNationalId + '\'' +
                ",linkedin = '" + linkedin + '\'' +
                "}";
    }
}
