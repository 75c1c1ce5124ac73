/*
 * Stores and reads messages in one SQLite table, where each row is found by its message id and
 * grouped by teacher id and category. A static column list drives both the schema built by the
 * base class and the projection used for full reads. Each public method that touches the database
 * opens the shared connection, does its work, and closes it again when finished. Writes are an
 * upsert keyed by mid; reads return records ordered newest time first.
 */
package com.cyvonex.persistence.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDBControl extends BaseDBControl {

    private static MessageDBControl instance;

    /**
     * Creates the single shared instance from the first caller's context; contexts passed by later
     * callers are ignored.
     */
    public static MessageDBControl getInstance(Context context){
        if (instance == null) {
            synchronized (MessageDBControl.class) {
                if (instance == null) {
                    instance = new MessageDBControl(context);
                }
            }
        }
        return instance;
    }

    protected MessageDBControl(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return Table.NAME;
    }

    /**
     * Each entry's version is the schema version that added the column. The list order also sets
     * the projection order used by getColumnNames.
     */
    private static final List<ColumnDef> columns = new ArrayList<>();
    static {
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.mid.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.title.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.message.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.time.name(), "LONG"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.read.name(), "INTEGER"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.reply.name(), "INTEGER"));
        columns.add(new ColumnDef(DB_VERSION_1_1_0_0, Table.teacher_id.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_1_4_0_0, Table.create_time.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_1_4_0_0, Table.schema.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_2_1_0_0, Table.fromPush.name(), "INTEGER"));
        columns.add(new ColumnDef(DB_VERSION_2_4_4_0, Table.imgUrl.name(), "TEXT"));
        columns.add(new ColumnDef(DB_VERSION_2_5_0_0, Table.category.name(), "INTEGER"));
    }

    @Override
    protected List<ColumnDef> getColumns() {
        return columns;
    }

    /**
     * Constant names double as column names through name(), so renaming a constant renames its
     * column.
     */
    public enum Table {
        mid, title, message, time,
        read, reply, teacher_id, create_time, schema, fromPush, imgUrl,category;

        public static final String NAME = "message";
    }

    public static class MessageRecord {
        public String mid;
        public String title;
        public String message;
        public long time;
        public boolean read;
        public boolean reply;
        public String teacherId;
        public String createTime;
        public String schema;
        public boolean fromPush;
        public String imgUrl;
        public int category;
    }

    /**
     * Upsert keyed by mid: it first tries an update, and inserts only when no row matched. Returns
     * true when a row was updated or inserted. A null record returns false without opening the
     * database. Any error thrown inside is swallowed, the transaction is not committed, and false
     * is returned.
     */
    public boolean saveMessage(MessageRecord record) {
        if (record == null) return false;
        SQLiteDatabase database = openDatabase();
        database.beginTransaction();
        boolean result = false;
        try {
            ContentValues values = toUpdateValues(record);
            // The update values leave out fromPush, so an existing row keeps its stored push flag.
            int count = database.update(Table.NAME, values,
                    buildWhereClause(Table.mid.name()), new String[]{record.mid});
            if (count == 0) {
                values = toInsertValues(record);
                long row = database.insert(Table.NAME, null, values);
                // insert returns -1 on failure, so only a real row id counts as success.
                if (row >= 0) {
                    result = true;
                }
            } else {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Throwable ignore) {
        } finally {
            // endTransaction runs before closeDatabase, so the transaction ends while the
            // connection is still held and before the count can reach zero and close it.
            database.endTransaction();
            closeDatabase();
        }
        return result;
    }

    /**
     * Null strings are left out, so an update keeps whatever value is stored. time, read, reply
     * and category are always written, and fromPush never is.
     */
    private ContentValues toUpdateValues(MessageRecord record) {
        ContentValues values = new ContentValues();
        if (record.mid != null) {
            values.put(Table.mid.name(), record.mid);
        }
        if (record.title != null) {
            values.put(Table.title.name(), record.title);
        }
        if (record.message != null) {
            values.put(Table.message.name(), record.message);
        }
        values.put(Table.time.name(), record.time);
        values.put(Table.reply.name(), record.reply ? 1 : 0);
        values.put(Table.read.name(), record.read ? 1 : 0);
        if (record.teacherId != null) {
            values.put(Table.teacher_id.name(), record.teacherId);
        }
        if (record.createTime != null) {
            values.put(Table.create_time.name(), record.createTime);
        }
        if (record.schema != null) {
            values.put(Table.schema.name(), record.schema);
        }
        if (record.imgUrl != null) {
            values.put(Table.imgUrl.name(), record.imgUrl);
        }
        values.put(Table.category.name(), record.category);
        return values;
    }

    /**
     * Differs from toUpdateValues only by also writing fromPush. Null strings are left out, so
     * those columns stay NULL in the new row.
     */
    private ContentValues toInsertValues(MessageRecord record) {
        ContentValues values = new ContentValues();
        if (record.mid != null) {
            values.put(Table.mid.name(), record.mid);
        }
        if (record.title != null) {
            values.put(Table.title.name(), record.title);
        }
        if (record.message != null) {
            values.put(Table.message.name(), record.message);
        }
        values.put(Table.time.name(), record.time);
        values.put(Table.read.name(), record.read ? 1 : 0);
        values.put(Table.reply.name(), record.reply ? 1 : 0);
        values.put(Table.fromPush.name(), record.fromPush ? 1 : 0);
        if (record.teacherId != null) {
            values.put(Table.teacher_id.name(), record.teacherId);
        }
        if (record.createTime != null) {
            values.put(Table.create_time.name(), record.createTime);
        }
        if (record.schema != null) {
            values.put(Table.schema.name(), record.schema);
        }
        if (record.imgUrl != null) {
            values.put(Table.imgUrl.name(), record.imgUrl);
        }
        values.put(Table.category.name(), record.category);
        return values;
    }

    /**
     * Sets read to 1 on all of this teacher's rows and returns how many rows changed. A null or
     * empty id returns 0 without opening the database.
     */
    public int markAllRead(String teacherId) {
        if(TextUtils.isEmpty(teacherId)){
            return 0;
        }

        SQLiteDatabase database = openDatabase();
        ContentValues values = new ContentValues();
        values.put(Table.read.name(), 1);
        try {
            return database.update(Table.NAME, values,
                    buildWhereClause(Table.teacher_id.name()), new String[]{teacherId});
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns up to count rows for the teacher and category, newest first, with every listed
     * column filled in. A null or empty id, or a negative count, returns an empty list. Example:
     * count 20 gives LIMIT 20, while count 0 gives LIMIT 0 and so yields an empty list.
     */
    public List<MessageRecord> queryMessages(String teacherId, int count, int category) {
        if (TextUtils.isEmpty(teacherId) || count < 0) return new ArrayList<>();
        SQLiteDatabase database = openDatabase();
        // Table.time concatenates as its name, giving the order "time DESC". Category is bound as
        // text, and SQLite's integer affinity on that column lets a value such as "2" match the
        // stored integer 2.
        Cursor cursor = database.query(Table.NAME, getColumnNames(),
                buildWhereClause(Table.teacher_id.name(), Table.category.name()),
                new String[]{teacherId, String.valueOf(category)}, null, null, Table.time + " DESC", String.valueOf(count));
        if (null == cursor) {
            closeDatabase();
            return new ArrayList<>();
        }
        List<MessageRecord> result = new ArrayList<>();
        try {
            // Column indexes are looked up once, before the loop, instead of once per row.
            int mid = cursor.getColumnIndex(Table.mid.name());
            int title = cursor.getColumnIndex(Table.title.name());
            int message = cursor.getColumnIndex(Table.message.name());
            int time = cursor.getColumnIndex(Table.time.name());
            int read = cursor.getColumnIndex(Table.read.name());
            int reply = cursor.getColumnIndex(Table.reply.name());
            int teacherIdIndex = cursor.getColumnIndex(Table.teacher_id.name());
            int createTime = cursor.getColumnIndex(Table.create_time.name());
            int schema = cursor.getColumnIndex(Table.schema.name());
            int fromPush = cursor.getColumnIndex(Table.fromPush.name());
            int imgUrl = cursor.getColumnIndex(Table.imgUrl.name());
            int categoryIndex = cursor.getColumnIndex(Table.category.name());
            if (cursor.moveToFirst()) {
                do {
                    MessageRecord record = new MessageRecord();
                    record.mid = cursor.getString(mid);
                    record.title = cursor.getString(title);
                    record.message = cursor.getString(message);
                    record.time = cursor.getLong(time);
                    // Booleans are stored as 0/1 integers, and any nonzero value reads back as
                    // true.
                    record.read = cursor.getInt(read) != 0;
                    record.reply = cursor.getInt(reply) != 0;
                    record.teacherId = cursor.getString(teacherIdIndex);
                    record.createTime = cursor.getString(createTime);
                    record.schema = cursor.getString(schema);
                    record.fromPush = cursor.getInt(fromPush) != 0;
                    record.imgUrl = cursor.getString(imgUrl);
                    record.category = cursor.getInt(categoryIndex);
                    result.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignore) {
        } finally {
            cursor.close();
            closeDatabase();
        }
        return result;
    }

    /**
     * Returns only the mids of this teacher's rows with read = 0, newest first and with no limit;
     * every other record field keeps its default.
     */
    public List<MessageRecord> queryUnreadMessages(String teacherId) {
        if (TextUtils.isEmpty(teacherId)) return new ArrayList<>();
        SQLiteDatabase database = openDatabase();
        Cursor cursor = database.query(Table.NAME, new String[]{Table.mid.name()},
                buildWhereClause(Table.teacher_id.name(), Table.read.name()),
                new String[]{teacherId, "0"}, null, null, Table.time + " DESC", null);
        if (null == cursor) {
            closeDatabase();
            return new ArrayList<>();
        }
        List<MessageRecord> result = new ArrayList<>();
        try {
            int mid = cursor.getColumnIndex(Table.mid.name());
            if (cursor.moveToFirst()) {
                do {
                    MessageRecord record = new MessageRecord();
                    record.mid = cursor.getString(mid);
                    result.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignore) {
        } finally {
            cursor.close();
            closeDatabase();
        }
        return result;
    }

    /**
     * Joins the columns into equality tests with placeholders for bound arguments. Example:
     * (teacher_id, category) yields teacher_id=? AND category=?. No columns gives null, which
     * Android treats as matching all rows.
     */
    private String buildWhereClause(String... columns) {
        if (columns == null || columns.length == 0) return null;
        StringBuffer buffer = new StringBuffer(256);
        for (String column : columns) {
            if (buffer.length() > 0) {
                buffer.append(" AND ");
            }
            buffer.append(column);
            buffer.append("=?");
        }
        return buffer.toString();
    }

    /**
     * The projection follows the static list order and does not include _id.
     */
    private String[] getColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            names[i] = columns.get(i).name;
        }
        return names;
    }
}
