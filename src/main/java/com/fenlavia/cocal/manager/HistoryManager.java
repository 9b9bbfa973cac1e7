package com.fenlavia.cocal.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlavia.cocal.db.HistoryContract.ExpressionTable;
import com.fenlavia.cocal.db.HistoryContract.ProfileTable;
import com.fenlavia.cocal.db.HistoryContract.ResultTable;
import com.fenlavia.cocal.db.entities.ProfileEntry;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.managers.ReservedNames;
import com.fenlavia.cocal.session.CalculationSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The histories and profiles as loaded from HistoryStore, in the order that the lists show.
 */
public class HistoryManager {

    private static final HistoryManager INSTANCE = new HistoryManager();

    private List<HistoryEntry> results = new ArrayList<>();
    private List<HistoryEntry> expressions = new ArrayList<>();
    private List<ProfileEntry> profiles = new ArrayList<>();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads both histories and the profiles; on the first start, the current profile is made
     * with the default name.
     */
    public void load() {
        HistoryStore store = HistoryStore.getInstance();
        List<HistoryEntry> newResults = new ArrayList<>();
        List<HistoryEntry> newExpressions = new ArrayList<>();
        List<ProfileEntry> newProfiles = new ArrayList<>();
        try (Cursor cursor = store.query(ResultTable.CONTENT_URI)) {
            while (cursor.moveToNext()) {
                newResults.add(new HistoryEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        try (Cursor cursor = store.query(ExpressionTable.CONTENT_URI)) {
            while (cursor.moveToNext()) {
                newExpressions.add(new HistoryEntry(cursor.getLong(0), cursor.getString(1), null));
            }
        }
        try (Cursor cursor = store.query(ProfileTable.CONTENT_URI)) {
            while (cursor.moveToNext()) {
                newProfiles.add(new ProfileEntry(cursor.getLong(0), cursor.getString(1)));
            }
        }
        if (newProfiles.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(ProfileTable.COLUMN_NAME, ReservedNames.DEFAULT_NAME);
            long id = store.insert(ProfileTable.CONTENT_URI, values);
            newProfiles.add(new ProfileEntry(id, ReservedNames.DEFAULT_NAME));
        }
        results = newResults;
        expressions = newExpressions;
        profiles = newProfiles;
    }

    /**
     * Saves an evaluated expression at the end of both histories.
     */
    public void add(String expression, String result) {
        ContentValues values = new ContentValues();
        values.put(ResultTable.COLUMN_EXPRESSION, expression);
        values.put(ResultTable.COLUMN_RESULT, result);
        long id = HistoryStore.getInstance().insert(ResultTable.CONTENT_URI, values);
        results.add(new HistoryEntry(id, expression, result));

        values = new ContentValues();
        values.put(ExpressionTable.COLUMN_EXPRESSION, expression);
        id = HistoryStore.getInstance().insert(ExpressionTable.CONTENT_URI, values);
        expressions.add(new HistoryEntry(id, expression, null));
    }

    public List<HistoryEntry> getResults() {
        return results;
    }

    public List<HistoryEntry> getExpressions() {
        return expressions;
    }

    public void moveResult(int fromPosition, int toPosition) {
        results.add(toPosition, results.remove(fromPosition));
    }

    public void moveExpression(int fromPosition, int toPosition) {
        expressions.add(toPosition, expressions.remove(fromPosition));
    }

    /**
     * Puts the entry's expression back into the calculator, with the cursor at its end.
     */
    public void recall(HistoryEntry entry) {
        String expression = entry.getExpression();
        CalculationSession.getInstance().setExpression(expression, expression.length(), expression.length());
    }

    public ProfileEntry getCurrentProfile() {
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    public boolean containsName(String name) {
        for (ProfileEntry profile : profiles) {
            if (profile.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
