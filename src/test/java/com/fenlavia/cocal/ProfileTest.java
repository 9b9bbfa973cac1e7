/*
 * These Robolectric tests drive MainActivity's name menu item, type into NameActivity's text
 * field, press a button, and hand the dialog's result code back to MainActivity. Each test then
 * checks whether the dialog finished and what subtitle the action bar shows. typeName is the
 * shared step that every test goes through.
 */
package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.activities.NameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The profile's name.
 */
public class ProfileTest extends AppTest {

    private static NameActivity typeName(MainActivity main, String name, String button) {
        shadowOf(main).clickMenuItem(R.id.menu_name);
        // getNextStartedActivityForResult takes the intent that the menu click just started, so
        // each call needs a fresh click.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        NameActivity dialog = Robolectric.buildActivity(NameActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.activity_name_et)).setText(name);
        tap(dialog.findViewById(android.R.id.content), button);
        // The result is sent with null data, so the subtitle MainActivity shows cannot come from
        // the result intent.
        shadowOf(main).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
        return dialog;
    }

    @Test
    public void validNameIsKeptAndShown() {
        MainActivity main = start().get();
        NameActivity dialog = typeName(main, "Work", "Set");
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("Work", main.getSupportActionBar().getSubtitle());
        // A second, fresh MainActivity shows the same subtitle, so the name was stored and not
        // just held by the first instance.
        assertEquals("Work", start().get().getSupportActionBar().getSubtitle());
    }

    @Test
    public void invalidNamesKeepTheDialogOpen() {
        MainActivity main = start().get();
        // "Sixteen letters!" has 16 characters, one over the limit that the accepted 15-character
        // "Fifteen letters" on the next line marks. The name is passed as the assertion message so
        // a failure names the input.
        for (String invalid : new String[]{"", "Sixteen letters!", "Default"}) {
            assertFalse(invalid, typeName(main, invalid, "Set").isFinishing());
        }
        assertTrue(typeName(main, "Fifteen letters", "Set").isFinishing());
        // Now a stored profile's name.
        assertFalse(typeName(main, "Fifteen letters", "Set").isFinishing());

        // Cancel finishes with RESULT_CANCELED and leaves the subtitle at the last accepted name.
        NameActivity dialog = typeName(main, "Other", "Cancel");
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertEquals("Fifteen letters", main.getSupportActionBar().getSubtitle());
    }
}
