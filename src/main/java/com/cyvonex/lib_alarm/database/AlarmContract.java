/*
 * Names the alarm table and its columns, so the DAO and the database helper build their SQL from
 * the same strings.
 */
package com.cyvonex.lib_alarm.database;

import android.provider.BaseColumns;

public class AlarmContract {

    private AlarmContract() {
    }

    public static final String ALARM_TABLE = "alarm";

    /**
     * ID is a separate text column; the inherited _ID from BaseColumns names the autoincrement _id
     * row key.
     */
    public interface AlarmColumns extends BaseColumns {
        String ID = "id";
        String TITLE = "title";
        String ENABLED = "enabled";
        String REGULAR = "regular";
        String RING_UTC_TIME = "ring_utc_time";
        String RING_LOCAL_TIME = "ring_local_time";
        String CLASS_ID = "class_id";
    }
}
