package com.cyvonex.student.activity.detail.data;

import androidx.annotation.Keep;

/**
 * Whether the class reward offered with a booking request is still available.
 */
@Keep
public class IncentiveCheck {

    public boolean result;
}
