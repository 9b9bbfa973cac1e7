package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavia.cocal.activities.Launcher;
import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.session.CalculationSession;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the launcher does, and works its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void clearSession() {
        // The session is a singleton that outlives each test's application.
        CalculationSession.getInstance().setExpression("", 0, 0);
        CalculationSession.getInstance().setEvaluated(false);
    }

    /**
     * Starts Launcher, waits for its loading, and follows it into MainActivity.
     */
    protected static ActivityController<MainActivity> start() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(launcher.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible();
    }

    /**
     * Runs what is due on the main thread, and the animations of the next second.
     */
    protected static void idle() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Clicks, for each text, the first view under root that shows it, or the row that holds it.
     */
    protected static void tap(View root, String... texts) {
        for (String text : texts) {
            View view = find(root, text);
            while (view != null && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            assertTrue("no " + text, view != null && view.performClick());
            idle();
        }
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Fragment pad(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_pad)
                .getChildFragmentManager().findFragmentById(R.id.fragment_dynamic_content);
    }

    protected static String text(android.app.Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
