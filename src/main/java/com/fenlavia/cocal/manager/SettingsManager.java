package com.fenlavia.cocal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the settings that the settings screen writes.
 */
public class SettingsManager {

    /**
     * The key of the full-pad switch in preferences.xml.
     */
    public static final String KEY_FULL_PAD = "key_full_pad";

    private static SettingsManager instance;

    private final SharedPreferences preferences;

    private SettingsManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new SettingsManager(context.getApplicationContext());
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public boolean isFullPadForced() {
        return preferences.getBoolean(KEY_FULL_PAD, false);
    }
}
