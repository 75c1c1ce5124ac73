/*
 * Opens one process-wide SQLite database named "app_db" and builds its schema through
 * MessageDBControl. On first creation it runs that control's create-table statement. On upgrade it
 * walks every version above the old one up to the new one, so skipped versions are applied in
 * order. The first caller's context creates the singleton, and later contexts are ignored.
 */
package com.cyvonex.persistence.db.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvonex.persistence.db.BaseDBControl;
import com.cyvonex.persistence.db.MessageDBControl;

public class AppDbHelper extends SQLiteOpenHelper {

  private static AppDbHelper instance;

  private Context context;

  public static AppDbHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (AppDbHelper.class) {
        if (instance == null) {
          instance = new AppDbHelper(context, "app_db", null, BaseDBControl.DB_DEFAULT_VERSION);
        }
      }
    }
    return instance;
  }
  private AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
    // Holding the application context rather than the caller's keeps the singleton from retaining
    // a shorter-lived context.
    this.context = context.getApplicationContext();
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL(MessageDBControl.getInstance(context).createTableSql());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // For example, going from version 1 to 3 calls addColumnsForVersion with 2 and then 3; when
    // old equals new the loop does nothing.
    for (int i = oldVersion + 1; i <= newVersion; i++) {
      MessageDBControl.getInstance(context).addColumnsForVersion(db, i);
    }
  }
}
