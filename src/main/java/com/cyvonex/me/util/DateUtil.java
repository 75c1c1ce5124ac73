package com.cyvonex.me.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the certificate screens.
 */
public class DateUtil {

    /**
     * Formats epoch milliseconds with the given pattern in the device's time zone.
     */
    public static String formatDate(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeInMillis));
    }
}
