package com.fenlavia.cocal.core;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenlavia.cocal.utils.ThemeUtils;

/**
 * Applies the stored theme for an activity, or reads the theme colours for a fragment.
 */
public class ActivityDelegate {

    private final Activity activity;
    private final Fragment fragment;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ActivityDelegate(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    /**
     * Lays the stored base theme, then the accent, over the manifest's theme, before the views
     * are made.
     */
    public void applyTheme() {
        Activity host = getActivity();
        host.getTheme().applyStyle(ThemeUtils.getThemeStyle(host), true);
        host.getTheme().applyStyle(ThemeUtils.getAccentStyle(host), true);
    }

    public FragmentHost.ThemeColors getThemeColors() {
        return new FragmentHost.ThemeColors(getActivity().getTheme());
    }
}
