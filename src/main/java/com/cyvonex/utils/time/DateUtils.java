/*
 * Formats and parses times for display, mixing Calendar, SimpleDateFormat and Joda-Time. The
 * zone-aware methods take a time-zone ID string and write month and AM/PM text in US English. The
 * remaining methods use the device's default zone.
 */
package com.cyvonex.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public final class DateUtils {

    public static final String FORMAT_DAY_TIME = "MMM d";
    public static final String FORMAT_HOUR_TIME = "hh:mm a";
    public static final String FORMAT_PUSH_MESSAGE_TIME = "MMM d yyyy HH:mm";

    public static final String FORMAT_UPDATE_TIME = "MMM d hh:mma";

    private DateUtils() {

    }

    /**
     * Measures time against midnight at the start of classRoomTime's day in zone. With that
     * midnight at 0 ms, a time of 10 hours gives "Today", 30 hours gives "Tomorrow", and 50 hours
     * gives a month and day such as "March 5". Any time before that midnight also yields "Today".
     */
    public static String getDayLabel(long classRoomTime, long time, String zone) {
        Calendar ca = Calendar.getInstance(TimeZone.getTimeZone(zone), Locale.US);
        ca.setTimeInMillis(classRoomTime);
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long second = time - ca.getTimeInMillis();
        String result;
        if (second < 24 * 3600 * 1000) {
            result = "Today";
        } else if (second > 24 * 3600 * 1000 && second < 24 * 3600 * 1000 * 2) {
            result = "Tomorrow";
        } else {
            DateTime dt = new DateTime(time).withZone(DateTimeZone.forID(zone));
            result = dt.monthOfYear().getAsText(Locale.US) + " " + dt.dayOfMonth().getAsText();
        }
        return result;
    }

    /**
     * Gives a 12-hour clock with a zero-padded hour, for example "03:05 PM". An unknown zone ID
     * makes forID throw IllegalArgumentException.
     */
    public static String formatTimeInZone(long timeInMillis, String zone) {
        return new DateTime(timeInMillis).withZone(DateTimeZone.forID(zone)).toString(FORMAT_HOUR_TIME, Locale.US);
    }

    /**
     * 时间转换
     * @param date    2015-11-23
     */
    public static DateTime parseDate(String date) {
        // Throws IllegalArgumentException for text that does not match yyyy-MM-dd. The result is
        // midnight in the default zone.
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date);
    }


    public static String formatDateTime(long beforeTime){

        // No zone is set on the format, so the device's default zone applies, for example "Mar 5
        // 03:05 PM".
        SimpleDateFormat simpleDate =  new SimpleDateFormat("MMM d hh:mm a", Locale.ENGLISH);
        Date date = new Date();
        date.setTime(beforeTime);
        return simpleDate.format(date);

    }

    // 格式化时长
    public static String formatDuration(long duration){
        // Prints two-digit minutes and seconds, so 125,000 ms gives "02:05". The formatter has no
        // hours field, so 3,725,000 ms (1 h 2 min 5 s) also prints "02:05".
        PeriodFormatter formatter = new PeriodFormatterBuilder().printZeroAlways().minimumPrintedDigits(2).appendMinutes().appendSeparator(":").printZeroAlways().minimumPrintedDigits(2).appendSeconds().toFormatter();
        Period myPeiod;
        myPeiod = new Period(duration);
        return myPeiod.toString(formatter);
    }
}
