package com.cyvonex.timeslot.config;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The schedule tab's settings, in the shared "config" store.
 */
public class TimeSlotConfig extends SPBase {

    public static final String TABLE_NAME = "config";

    private static TimeSlotConfig instance;

    public static TimeSlotConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeSlotConfig.class) {
                if (instance == null) {
                    instance = new TimeSlotConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * When the new-teacher guide was last shown; 0 when never.
     */
    public final SPConfig newTeacherGuideTimeKey = longConfig("timeslot_new_teacher_guide_time", 0L);

    private TimeSlotConfig(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
