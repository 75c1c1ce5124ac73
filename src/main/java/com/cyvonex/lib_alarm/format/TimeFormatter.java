/*
 * Turns times into English display strings. The current time and date use fixed SimpleDateFormat
 * patterns, the time left until a target instant is counted in days, hours and minutes, and a
 * weekday-and-time string comes from Android's DateUtils.
 */
package com.cyvonex.lib_alarm.format;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间相关的格式化
 */

public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // With no Locale given, SimpleDateFormat uses the default locale, so month, weekday and
        // AM/PM words follow it.
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa");
        return formatter.format(calendar.getTime());
    }

    public static String formatCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM d, yyyy");
        return formatter.format(calendar.getTime());
    }

    public static String formatCountdown(Context context, long targetInMills) {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(targetInMills);

        // The difference is in milliseconds. A target in the past gives a negative value, every
        // unit below is then zero or negative, none is added, and the result is "0 min left".
        long timeBetween = targetInMills - calendarNow.getTimeInMillis();

        // Example: 26 h 5 min 30 s ahead is 93,930,000 ms. That gives 1 day, then 7,530,000 ms
        // left over for 2 hours, then 330,000 ms past the whole hours for 5 mins, so the result is
        // "1 day 2 hours 5 mins left" and the seconds are dropped.
        long daysBetween = timeBetween / (24 * 60 * 60 * 1000);
        long hoursBetween = (timeBetween % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minsBetween = (timeBetween % (60 * 60 * 1000)) / (60 * 1000);

        String daysString = "";
        String hoursString = "";
        String minString = "";
        // Uses the singular only for exactly 1; a zero unit is left out entirely.
        if (daysBetween > 0) {
            daysString = daysBetween > 1 ? daysBetween + " days " : daysBetween + " day ";
        }
        if (hoursBetween > 0) {
            hoursString = hoursBetween > 1 ? hoursBetween + " hours " : hoursBetween + " hour ";
        }
        if (minsBetween > 0) {
            minString = minsBetween > 1 ? minsBetween + " mins " : minsBetween + " min ";
        }

        // A target less than a minute ahead, such as 45 s, leaves all parts empty, so this returns
        // "0 min left" instead of a bare "left".
        if (TextUtils.isEmpty(daysString) && TextUtils.isEmpty(hoursString) && TextUtils.isEmpty(minString)) {
            return "0 min left";
        }
        return daysString + hoursString + minString + "left";
    }

    public static String formatDateTime(Context context, long targetInMills) {
        // Shows only the weekday and the time, not the date, in the form DateUtils builds for this
        // context.
        return DateUtils.formatDateTime(context, targetInMills, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY);
    }
}
