package com.cyvonex.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Opens the calendar app with a new event filled in.
 */
public class CalendarUtils {

    private CalendarUtils() {
    }

    public static void addCalendarEvent(Context context, String title, long startMillis, long endMillis) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void addEvent(Context context, String title, long startMillis, long endMillis) {
        addCalendarEvent(context, title, startMillis, endMillis);
    }
}
