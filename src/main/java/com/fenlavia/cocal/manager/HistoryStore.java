/*
 * A single SQLite helper for the app's history and profile rows. init creates it from the
 * application context, and getInstance returns null until init has run. The database holds three
 * tables, each with an autoincrement _id. query, insert, update and delete take the table name
 * from the Uri's last path segment and pass everything else straight to SQLiteDatabase.
 */
package com.fenlavia.cocal.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The SQLite database of the histories and profiles (HistoryContract). Each call works on the
 * table that the last segment of its Uri names.
 */
public class HistoryStore extends SQLiteOpenHelper {

    private static HistoryStore instance;

    private HistoryStore(Context context) {
        // Version 1 of "history.db". The file is opened on the first getReadableDatabase or
        // getWritableDatabase call, and raising the version would run onUpgrade, which leaves the
        // tables as they are.
        super(context, "history.db", null, 1);
    }

    public static void init(Context context) {
        // Using the application context keeps the process-wide helper from holding on to an
        // Activity.
        instance = new HistoryStore(context.getApplicationContext());
    }

    public static HistoryStore getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE expressions (_id INTEGER PRIMARY KEY AUTOINCREMENT, expression TEXT)");
        db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY AUTOINCREMENT, expression TEXT, result TEXT)");
        db.execSQL("CREATE TABLE profiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }

    /**
     * All rows, oldest first.
     */
    public Cursor query(Uri uri) {
        // A Uri ending in "results" reads the results table. There is no projection or filter, and
        // ordering by the autoincrement _id gives insertion order.
        return getReadableDatabase().query(uri.getLastPathSegment(), null, null, null, null, null, BaseColumns._ID);
    }

    public long insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row's id, or -1 when the insert fails.
        return getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed; a null where clause updates every row of the table.
        return getWritableDatabase().update(uri.getLastPathSegment(), values, where, whereArgs);
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        // Returns the number of rows removed; a null where clause empties the table.
        return getWritableDatabase().delete(uri.getLastPathSegment(), where, whereArgs);
    }
}
