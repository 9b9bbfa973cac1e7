/*
 * Gives process-wide read access to the default SharedPreferences. init must run first, because
 * getInstance returns null until then. isFullPadForced reads "key_full_pad" and falls back to
 * false when the key is unset.
 */
package com.fenlavia.cocal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the settings that the settings screen (preferences.xml) writes.
 */
public class SettingsManager {

    private static SettingsManager instance;

    private final SharedPreferences preferences;

    private SettingsManager(Context context) {
        // Uses the same default preferences file that PreferenceManager-based settings screens
        // write to.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new SettingsManager(context.getApplicationContext());
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public boolean isFullPadForced() {
        return preferences.getBoolean("key_full_pad", false);
    }
}
