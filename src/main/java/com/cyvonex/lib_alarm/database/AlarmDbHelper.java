/*
 * Creates and upgrades the SQLite file that holds the alarm table, shared through one lazily built
 * instance. Version 2 added the class_id column: fresh installs get it from onCreate, and
 * databases created at version 1 get it from onUpgrade.
 */
package com.cyvonex.lib_alarm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDbHelper extends SQLiteOpenHelper {
    public static final int VERSION = 2;
    public static final String DB_FILE_NAME = "alarm.db";
    private static AlarmDbHelper instance;

    private AlarmDbHelper(Context context) {
        super(context, DB_FILE_NAME, null, VERSION);
    }

    /**
     * Only the first caller's context is used; AlarmDao passes its device protected context here
     * on Android N and later.
     */
    public static AlarmDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmDbHelper.class) {
                if (instance == null) {
                    instance = new AlarmDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only _id has a declared type. The other columns are typeless, so SQLite keeps each value
        // with the type it was given, such as text for ids and integers for the flags and times.
        String sql = "create table " + AlarmContract.ALARM_TABLE + "(_id integer primary key autoincrement, "
                + AlarmContract.AlarmColumns.ID + ", "
                + AlarmContract.AlarmColumns.TITLE + ", "
                + AlarmContract.AlarmColumns.ENABLED + ", "
                + AlarmContract.AlarmColumns.REGULAR + ", "
                + AlarmContract.AlarmColumns.RING_UTC_TIME + ", "
                + AlarmContract.AlarmColumns.RING_LOCAL_TIME + ", "
                + AlarmContract.AlarmColumns.CLASS_ID + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the stored database predates version 2. onCreate already includes
        // class_id, so a fresh install never reaches this step.
        if (oldVersion < 2) {
            // 数据库表结构更改 - 加字段
            String addFieldSql = "ALTER TABLE " + AlarmContract.ALARM_TABLE + " ADD COLUMN " + AlarmContract.AlarmColumns.CLASS_ID + " string";
            db.execSQL(addFieldSql);
        }

    }
}
