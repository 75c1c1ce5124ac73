package com.cyvonex.course;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Adds a class to the phone's calendar through the calendar app's insert screen.
 */
public class CalendarHelper {

    public static void addCalendarEvent(Context context, String title, long startMillis, long endMillis) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
