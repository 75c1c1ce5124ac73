/*
 * Reads and writes Alarm rows in the alarm table through one shared instance backed by the shared
 * AlarmDbHelper. Writes turn each Alarm into ContentValues with toContentValues, and reads rebuild
 * each row with cursorToAlarm, so the two converters must stay in step with each other and with
 * the table's columns. Rows are matched on the id column, not on the _id key. Each call opens the
 * writable database itself, and the loops write row by row with no transaction around them.
 */
package com.cyvonex.lib_alarm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.cyvonex.lib_alarm.model.Alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao {

    private static AlarmDao sInstance;
    private AlarmDbHelper dbHelper;

    private AlarmDao(Context context) {
        // From Android N the database lives in device protected storage, so it can be opened
        // before the user first unlocks the device after boot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = context.createDeviceProtectedStorageContext();
        }
        dbHelper = AlarmDbHelper.getInstance(context);
    }

    /**
     * Built lazily with a double check under the class lock; only the first caller's context is
     * used, and later contexts are ignored.
     */
    public static AlarmDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AlarmDao.class) {
                if (sInstance == null) {
                    sInstance = new AlarmDao(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds one new row per alarm. The table puts no unique constraint on id, so inserting an alarm
     * whose id already exists adds a second row instead of replacing the first.
     */
    public void insertAll(List<Alarm> alarmList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (Alarm alarm : alarmList) {
            ContentValues contentValues = toContentValues(alarm);
            db.insert(AlarmContract.ALARM_TABLE, null, contentValues);
        }
    }

    /**
     * Returns every row, ordered by ring_utc_time ascending so the earliest ring time comes first;
     * an empty table gives an empty list.
     */
    public ArrayList<Alarm> getAll() {
        ArrayList<Alarm> results = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = query(db, null, null, AlarmContract.AlarmColumns.RING_UTC_TIME);
        // On an empty cursor, isAfterLast is already true, so the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            results.add(cursorToAlarm(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return results;
    }

    /**
     * Returns null when no row has this id; when several rows share it, only the first row the
     * cursor returns is used.
     */
    public Alarm getById(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = query(db, AlarmContract.AlarmColumns.ID + " = ?", new String[]{id}, null);
        Alarm resultsAlarm = null;
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            // The finally block still closes the cursor on the early null return and if conversion
            // throws.
            cursor.moveToFirst();
            resultsAlarm = cursorToAlarm(cursor);
        } finally {
            // close the cursor
            cursor.close();
        }
        return resultsAlarm;
    }

    /**
     * Overwrites every column of each row whose id equals previous.getId() with the values from
     * previous; if no row matches, nothing is written and nothing is added.
     */
    public void update2(Alarm previous) {
        ContentValues contentValues = toContentValues(previous);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(AlarmContract.ALARM_TABLE, contentValues, AlarmContract.AlarmColumns.ID + " =?", new String[]{previous.getId()});
    }

    /**
     * Applies the same per-id overwrite as update2 to each alarm in turn, each as its own write.
     */
    public void updateAll(List<Alarm> all) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (Alarm alarm : all) {
            ContentValues contentValues = toContentValues(alarm);
            db.update(AlarmContract.ALARM_TABLE, contentValues, AlarmContract.AlarmColumns.ID + " =?", new String[]{alarm.getId()});
        }
    }

    /**
     * A null WHERE clause matches every row, so the table is emptied while the table itself stays.
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(AlarmContract.ALARM_TABLE, null, null);
    }

    private Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) {
        return db.query(
                AlarmContract.ALARM_TABLE, // The table to query
                null, // The columns to return
                selection, // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                orderBy // The sort order
        );
    }

    /**
     * Reads the current cursor row, looking each column up by name, so the order of columns in the
     * table does not matter.
     */
    private static Alarm cursorToAlarm(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(AlarmContract.AlarmColumns.ID));
        String title = cursor.getString(cursor.getColumnIndex(AlarmContract.AlarmColumns.TITLE));
        // toContentValues stores booleans as 1 or 0; any nonzero value reads back as true.
        boolean enabled = cursor.getInt(cursor.getColumnIndex(AlarmContract.AlarmColumns.ENABLED)) != 0;
        boolean regular = cursor.getInt(cursor.getColumnIndex(AlarmContract.AlarmColumns.REGULAR)) != 0;

        long ringUTCTime = cursor.getLong(cursor.getColumnIndex(AlarmContract.AlarmColumns.RING_UTC_TIME));
        long ringLocalTime = cursor.getLong(cursor.getColumnIndex(AlarmContract.AlarmColumns.RING_LOCAL_TIME));
        String classId = cursor.getString(cursor.getColumnIndex(AlarmContract.AlarmColumns.CLASS_ID));

        Alarm returnAlarm = new Alarm();
        returnAlarm.setId(id);
        returnAlarm.setTitle(title);
        returnAlarm.setIsEnabled(enabled);
        returnAlarm.setRegular(regular);
        returnAlarm.setRingUTCTime(ringUTCTime);
        returnAlarm.setRingLocalTime(ringLocalTime);
        returnAlarm.setClassId(classId);
        return returnAlarm;
    }

    /**
     * The _id column is left out, so SQLite assigns it on insert; every other column is written,
     * including nulls from the Alarm.
     */
    private static ContentValues toContentValues(Alarm alarm){
        ContentValues contentValues = new ContentValues();
        contentValues.put(AlarmContract.AlarmColumns.ID, alarm.getId());
        contentValues.put(AlarmContract.AlarmColumns.TITLE, alarm.getTitle());
        contentValues.put(AlarmContract.AlarmColumns.ENABLED, alarm.isEnabled() ? 1 : 0);
        contentValues.put(AlarmContract.AlarmColumns.REGULAR, alarm.isRegular() ? 1 : 0);

        contentValues.put(AlarmContract.AlarmColumns.RING_UTC_TIME, alarm.getRingUTCTime());
        contentValues.put(AlarmContract.AlarmColumns.RING_LOCAL_TIME, alarm.getRingLocalTime());
        contentValues.put(AlarmContract.AlarmColumns.CLASS_ID, alarm.getClassId());
        return contentValues;
    }
}
