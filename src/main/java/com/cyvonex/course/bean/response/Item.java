/*
 * Plain title-and-text pair with public fields, used as single values and list entries in
 * OnlineCourseResponse.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class Item {
    public String title;
    public String text;
}
