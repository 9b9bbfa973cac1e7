/*
 * These tests run with native graphics so that drawing, JPEG encoding and decoding produce real
 * bitmaps. share() taps keys on MainActivity's pad, clicks the share menu item, and builds
 * ShareActivity from the intent that was started. The first two tests check what ShareActivity
 * shows and what pressing Share does, with or without the storage permission. The last test opens
 * the rating dialog from the menu. It touches the star bar and checks the stored preference, the
 * toast and the dialog's dismissal.
 */
package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.activities.ShareActivity;
import com.fenlavia.cocal.rating.RatingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Sharing the calculation as an image, and the star rating.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRatingTest extends AppTest {

    /**
     * visible() attaches the window so views are laid out and have real sizes, which the image
     * width check relies on.
     */
    private static ShareActivity share(MainActivity main, String... keys) {
        tap(main.findViewById(R.id.activity_main_pad), keys);
        shadowOf(main).clickMenuItem(R.id.menu_share);
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
    }

    @Test
    public void shareSendsAJpegOfTheCalculation() throws IOException {
        // The permission is granted up front so Share sends at once. The second test leaves it
        // ungranted and gets a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity share = share(start().get(), "6", "×", "7");
        assertEquals("6×7", text(share, R.id.activity_share_expression));
        assertEquals("= 42", text(share, R.id.activity_share_result));

        tap(share.findViewById(android.R.id.content), "Share");
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is read back through the content resolver and decoded, so the image width
        // can be compared with the on-screen frame width.
        Bitmap image = BitmapFactory.decodeStream(share.getContentResolver().openInputStream(uri));
        assertEquals(share.findViewById(R.id.activity_share_frame).getWidth(), image.getWidth());
    }

    @Test
    public void resultEqualToTheExpressionIsHiddenAndADenialShowsTheError() {
        // After "=", the expression already is 42, so the separate result line would repeat it and
        // is hidden.
        ShareActivity share = share(start().get(), "6", "×", "7", "=");
        assertEquals("42", text(share, R.id.activity_share_expression));
        assertEquals(View.GONE, share.findViewById(R.id.activity_share_result).getVisibility());

        tap(share.findViewById(android.R.id.content), "Share");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        // The permission callback is called directly with a denial, as a user refusing would, and
        // the error toast must follow.
        share.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(share.getString(R.string.share_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchedStarsAreStoredRoundedUp() {
        MainActivity main = start().get();
        for (int tenth : new int[]{4, 7}) {
            // Integer division traces as (4 + 2) / 2 = 3 and (7 + 2) / 2 = 4, giving the expected
            // stored star count for each touch.
            int stars = (tenth + 2) / 2; // 2.5 rounded up to 3, then a whole 4
            shadowOf(main).clickMenuItem(R.id.menu_rate);
            // Idling lets the dialog's fragment transaction run, so findFragmentByTag can find it.
            idle();
            RatingDialog dialog = (RatingDialog) main.getSupportFragmentManager().findFragmentByTag(RatingDialog.TAG);
            RatingBar bar = dialog.getView().findViewById(R.id.ratingBar);
            // A single ACTION_UP is sent at the given tenth of the bar's width, with y = 9 inside
            // the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * tenth / 10f, 9, 0));
            idle();
            assertEquals(stars, PreferenceManager.getDefaultSharedPreferences(main).getInt("key_star_rating", 0));
            assertEquals(main.getString(R.string.rate_thanks, stars), ShadowToast.getTextOfLatestToast());
            // The dialog must be gone after a rating, so the next loop pass opens a fresh one.
            assertFalse(dialog.isAdded());
        }
    }
}
