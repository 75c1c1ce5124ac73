/*
 * Teacher details plus a nested CookieSettings holding domain, host and path strings.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class Teacher {
    public String id;
    public String shortName;
    public String fullName;
    public String avatar;
    public String timezone;
    /**
     * An int here, unlike the String gender in StudentBasicInfo.
     */
    public int gender;
    public CookieSettings cookieSettings;

    @Keep
    public static class CookieSettings {
        public String domain;
        public String host;
        public String path;
    }
}
