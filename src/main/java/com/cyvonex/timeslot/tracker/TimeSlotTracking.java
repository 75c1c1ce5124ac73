/*
 * Thin helpers that send the time-slot page-view and click events through CourseEvents, using the
 * event ids and title from TpTrackedEvents.
 */
package com.cyvonex.timeslot.tracker;

import android.content.Context;
import android.text.TextUtils;

public class TimeSlotTracking {

    public static void trackTimeSlotView(Context context, String from) {
        // An empty or null source is reported as TIME_SLOT_FROM_OTHER.
        me.lanvitia.lib.tracker.course2.CourseEvents.trackTeacherTitlePageView(context, TpTrackedEvents.TIME_SLOT_EVENT_ID_PAGE_VIEW, TpTrackedEvents.TIME_SLOT_TITLE, TextUtils.isEmpty(from) ? TpTrackedEvents.TIME_SLOT_FROM_OTHER : from);
    }

    public static void trackTimeSlotClick(Context context, String type) {
        me.lanvitia.lib.tracker.course2.CourseEvents.trackTeacherTitleClick(context, TpTrackedEvents.TIME_SLOT_EVENT_ID_CLICK, TpTrackedEvents.TIME_SLOT_TITLE, type);

    }

}
