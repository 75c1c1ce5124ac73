/*
 * Text with background, border and text colour strings, used by BasicInfo, Student labels and
 * OnlineClass-related beans.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class Tag {
    public String text;
    public String backgroundColor;
    public String borderColor;
    public String textColor;
}
