/*
 * Turns "yyyy-MM-dd" strings into DateTimes at midnight UTC, so that dates parsed this way can be
 * compared with isEqual.
 */
package com.cyvonex.course.bookings;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class BookingDateParser {
    /**
     * Parses a "yyyy-MM-dd" date in UTC.
     */
    public static DateTime parseDate(String date){
        // A malformed or null string makes Joda throw IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd").withZoneUTC().parseDateTime(date);
    }
}
