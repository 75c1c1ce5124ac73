/*
 * Wraps a single boolean result, which is false unless set.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class WhiteStatus {
    public boolean result;
}
