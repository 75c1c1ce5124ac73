/*
 * Provides the base for per-table SQLite access. A subclass supplies a table name and a versioned
 * column list, from which the create statement and the per-version ALTER statements are built.
 * Callers of one instance share one writable database through a reference-counted open/close pair,
 * so each openDatabase call must be matched by exactly one closeDatabase call.
 */
package com.cyvonex.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvonex.persistence.db.app.AppDbHelper;

import java.util.List;

public abstract class BaseDBControl {
    /**
     * Schema versions run in ascending order. Each ColumnDef names the version in which its column
     * was added.
     */
    public static final int DB_VERSION_1_1_0_0 = 1;
    public static final int DB_VERSION_1_4_0_0 = 2;
    public static final int DB_VERSION_2_1_0_0 = 3;
    public static final int DB_VERSION_2_4_4_0 = 4;
    public static final int DB_VERSION_2_5_0_0 = 5;

    public static final int DB_DEFAULT_VERSION = DB_VERSION_2_5_0_0;
    public static final String DB_NAME = "app_db";

    private AppDbHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Guarded by synchronizing on this instance. It counts how many opens are still unmatched by
     * closes.
     */
    private int openCount = 0;

    protected BaseDBControl(Context context) {
        dbHelper = AppDbHelper.getInstance(context);
    }

    /**
     * Example: columns (1, a, TEXT) and (2, b, INTEGER) on table t give CREATE TABLE IF NOT EXISTS
     * t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b INTEGER);. A fresh table therefore gets
     * every column, whatever its version.
     */
    public final String createTableSql() {
        StringBuffer sb = new StringBuffer(128);
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append(" ");
        sb.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<ColumnDef> columns = getColumns();
        for (ColumnDef columnDef : columns) {
            sb.append(", ");
            sb.append(columnDef.name);
            sb.append(" ");
            sb.append(columnDef.type);
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * Adds only columns whose version equals the given one exactly, so an upgrade across several
     * versions needs one call for each version passed.
     */
    public final void addColumnsForVersion(SQLiteDatabase database, int version) {
        List<ColumnDef> columns = getColumns();
        for (ColumnDef columnDef : columns) {
            if (columnDef.version != version) continue;
            database.execSQL("ALTER TABLE " + getTableName() + " ADD " + columnDef.name + " " + columnDef.type);
        }
    }

    public final SQLiteDatabase openDatabase() {
        synchronized (this) {
            if (openCount < 0) {
                throw new RuntimeException("Database count error: " + openCount);
            }
            // Only the first unmatched open fetches the database. Later opens reuse it until the
            // count falls back to zero.
            if (openCount == 0) {
                this.database = dbHelper.getWritableDatabase();
            }
            ++openCount;
            return database;
        }
    }

    public final void closeDatabase() {
        synchronized (this) {
            // A close without a matching open throws rather than driving the count negative.
            if (openCount < 1) {
                throw new RuntimeException("Database count error: " + openCount);
            }
            --openCount;
            // The last close releases the connection and drops the reference, so the next open
            // fetches a fresh one.
            if (openCount == 0) {
                database.close();
                database = null;
            }
        }
    }

    protected abstract String getTableName();

    protected abstract List<ColumnDef> getColumns();

    public static class ColumnDef {
        public final String name;
        public final String type;
        public final int version;

        public ColumnDef(int version, String name, String type) {
            this.version = version;
            this.name = name;
            this.type = type;
        }
    }
}
