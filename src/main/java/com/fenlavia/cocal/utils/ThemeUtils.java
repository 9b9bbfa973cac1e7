package com.fenlavia.cocal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlavia.cocal.AppConstants;
import com.fenlavia.cocal.R;

/**
 * The stored base theme and accent, and their styles.
 */
public final class ThemeUtils {

    private static final String KEY_THEME = "key_theme";
    private static final String KEY_ACCENT = "key_accent";

    /**
     * The base themes' styles, in the order of AppConstants.ThemeType.
     */
    private static final int[] THEME_STYLES = {R.style.ThemeOverlay_Cocal_Light,
            R.style.ThemeOverlay_Cocal_Dark, R.style.ThemeOverlay_Cocal_Panda,
            R.style.ThemeOverlay_Cocal_BlackHole};

    /**
     * The accent styles, as the themes screen lists them. The first is the default.
     */
    public static final int[] ACCENT_STYLES = {R.style.Accent_Teal, R.style.Accent_Orange, R.style.Accent_Pink};

    private ThemeUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppConstants.ThemeType getThemeType(Context context) {
        return AppConstants.ThemeType.valueOf(preferences(context)
                .getString(KEY_THEME, AppConstants.ThemeType.LIGHT.name()));
    }

    public static void setThemeType(Context context, AppConstants.ThemeType themeType) {
        preferences(context).edit().putString(KEY_THEME, themeType.name()).apply();
    }

    public static int getThemeStyle(Context context) {
        return THEME_STYLES[getThemeType(context).ordinal()];
    }

    /**
     * The position of the stored accent in ACCENT_STYLES.
     */
    public static int getAccent(Context context) {
        return preferences(context).getInt(KEY_ACCENT, 0);
    }

    public static void setAccent(Context context, int accent) {
        preferences(context).edit().putInt(KEY_ACCENT, accent).apply();
    }

    public static int getAccentStyle(Context context) {
        return ACCENT_STYLES[getAccent(context)];
    }
}
