/*
 * These tests open ThemesActivity or SettingsActivity from MainActivity's menu and change a choice
 * there. MainActivity is then brought back through restart, start and resume, and the test reads
 * resolved theme colours or the pad fragment it now shows. open() stops MainActivity the way
 * leaving it for another screen would, which makes the later restart a valid lifecycle step.
 * color() reads a theme attribute as a raw colour int.
 */
package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.activities.SettingsActivity;
import com.fenlavia.cocal.activities.ThemesActivity;
import com.fenlavia.cocal.fragment.FullPadFragment;
import com.fenlavia.cocal.utils.ThemeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Themes with accents, and the full-pad setting.
 */
public class ThemesSettingsTest extends AppTest {

    /**
     * With resolveRefs true, value.data holds the final colour. If the attribute is not found,
     * data keeps its initial value.
     */
    private static int color(android.app.Activity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Leaves MainActivity for the screen that the menu item opens, and comes back to it.
     */
    private static <T extends android.app.Activity> T open(ActivityController<MainActivity> main, int item,
                                                           Class<T> screen) {
        shadowOf(main.get()).clickMenuItem(item);
        T opened = Robolectric.buildActivity(screen, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Pausing and stopping MainActivity lets the tests return to it later with
        // restart().start().resume().
        main.pause().stop();
        return opened;
    }

    @Test
    public void pickedThemeIsSavedAndAppliedToTheMainScreen() {
        ActivityController<MainActivity> main = start();
        ThemesActivity themes = open(main, R.id.menu_themes, ThemesActivity.class);
        tap(themes.findViewById(android.R.id.content), "Dark");
        // The choice is saved at once by ThemesActivity, before MainActivity comes back.
        assertEquals(AppConstants.ThemeType.DARK, ThemeUtils.getThemeType(themes));
        main.restart().start().resume();
        idle();
        // The expression colour resolving to opaque white shows that the dark theme now applies on
        // the main screen.
        assertEquals(0xFFFFFFFF, color(main.get(), R.attr.calcExpressionColor));
    }

    @Test
    public void pickingTheCurrentThemeChangesNothingAndAnAccentIsKept() {
        ActivityController<MainActivity> main = start();
        MainActivity before = main.get();
        ThemesActivity themes = open(main, R.id.menu_themes, ThemesActivity.class);
        tap(themes.findViewById(android.R.id.content), "Light");
        main.restart().start().resume();
        // Picking the theme already in use keeps the very same MainActivity instance.
        assertSame(before, main.get());

        themes = open(main, R.id.menu_themes, ThemesActivity.class);
        RecyclerView accents = themes.findViewById(R.id.card_accent_recycler_view);
        // performClick returns true only when a click listener ran, so this also checks that the
        // third accent item is clickable.
        assertTrue(accents.getChildAt(2).performClick());
        idle();
        main.restart().start().resume();
        idle();
        assertEquals(0xFFE91E63, color(main.get(), R.attr.calcHighlightColor));
        // The accent is checked both on the returning activity and on a newly started one, showing
        // that it was stored and not just applied once.
        assertEquals(0xFFE91E63, color(start().get(), R.attr.colorAccent));
    }

    @Test
    public void theFullPadSwitchChangesThePad() {
        ActivityController<MainActivity> main = start();
        SettingsActivity settings = open(main, R.id.menu_settings, SettingsActivity.class);
        idle();
        // idle() runs first so the preferences inside the settings frame can be tapped.
        tap(settings.findViewById(R.id.activity_settings_frame_prefs), "Full pad");
        // The home button finishes SettingsActivity, which is the way back to MainActivity.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        main.restart().start().resume();
        idle();
        assertTrue(pad(main.get()) instanceof FullPadFragment);
    }
}
