/*
 * Icon URL, name and content strings for one tag, collected in StudentOverview.tags.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class StudentTag {
    public String iconUrl;
    public String name;
    public String content;
}
