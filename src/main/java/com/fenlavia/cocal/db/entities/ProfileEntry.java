package com.fenlavia.cocal.db.entities;

import android.content.ContentValues;

import com.fenlavia.cocal.db.HistoryContract.ProfileTable;
import com.fenlavia.cocal.manager.HistoryStore;

/**
 * A named profile. A new name is written to the database at once.
 */
public class ProfileEntry {

    private final long id;
    private String name;

    public ProfileEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        ContentValues values = new ContentValues();
        values.put(ProfileTable.COLUMN_NAME, name);
        HistoryStore.getInstance().update(ProfileTable.CONTENT_URI, values, ProfileTable._ID + " = ?",
                new String[]{"" + id});
    }
}
