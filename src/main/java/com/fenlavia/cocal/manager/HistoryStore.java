package com.fenlavia.cocal.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.fenlavia.cocal.db.HistoryContract.ExpressionTable;
import com.fenlavia.cocal.db.HistoryContract.ProfileTable;
import com.fenlavia.cocal.db.HistoryContract.ResultTable;

/**
 * The SQLite database of the histories and profiles. Each call works on the table that the last
 * segment of its Uri names.
 */
public class HistoryStore extends SQLiteOpenHelper {

    private static HistoryStore instance;

    private HistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    public static void init(Context context) {
        instance = new HistoryStore(context.getApplicationContext());
    }

    public static HistoryStore getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table(ExpressionTable.CONTENT_URI) + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ExpressionTable.COLUMN_EXPRESSION + " TEXT)");
        db.execSQL("CREATE TABLE " + table(ResultTable.CONTENT_URI) + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ResultTable.COLUMN_EXPRESSION + " TEXT, "
                + ResultTable.COLUMN_RESULT + " TEXT)");
        db.execSQL("CREATE TABLE " + table(ProfileTable.CONTENT_URI) + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ProfileTable.COLUMN_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    /**
     * All rows, oldest first.
     */
    public Cursor query(Uri uri) {
        return getReadableDatabase().query(table(uri), null, null, null, null, null, BaseColumns._ID);
    }

    public long insert(Uri uri, ContentValues values) {
        return getWritableDatabase().insert(table(uri), null, values);
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        return getWritableDatabase().update(table(uri), values, where, whereArgs);
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        return getWritableDatabase().delete(table(uri), where, whereArgs);
    }
}
