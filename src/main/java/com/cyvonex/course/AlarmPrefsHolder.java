package com.cyvonex.course;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * The alarm page's flag: whether its first-visit guide was shown.
 */
public class AlarmPrefsHolder extends SPBase {

    public static final String TABLE_NAME = "config";

    private static AlarmPrefsHolder instance;

    public static AlarmPrefsHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmPrefsHolder.class) {
                if (instance == null) {
                    instance = new AlarmPrefsHolder(context);
                }
            }
        }
        return instance;
    }

    public final SPConfig spConfig = booleanConfig("course_alarm_guide_shown", false);

    private AlarmPrefsHolder(Context context) {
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
