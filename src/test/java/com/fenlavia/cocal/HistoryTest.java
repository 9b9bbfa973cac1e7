/*
 * Tests HistoryManager's two lists, results (an expression with its value) and expressions,
 * through MainActivity's two RecyclerViews. Each test first types and evaluates two sums, which
 * adds rows for 2+3 and 4×5. expressions() flattens entries into "expr=result;" or "expr;" so a
 * whole list can be compared in one assert. Synthetic drags trigger swipe-to-delete and handle
 * reordering, and calling HistoryManager.load() again checks what is read back afterwards.
 */
package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.db.model.HistoryEntry;
import com.fenlavia.cocal.manager.HistoryManager;

import org.junit.Test;

import java.util.List;

/**
 * The result and expression histories.
 */
public class HistoryTest extends AppTest {

    private static MainActivity startWithTwoSums() {
        MainActivity main = start().get();
        // After the first =, "4" is a number, so it starts a new expression and the second sum is
        // 4×5, not 54×5.
        tap(main.findViewById(R.id.activity_main_pad), "2", "+", "3", "=", "4", "×", "5", "=");
        return main;
    }

    private static RecyclerView list(MainActivity main, int container) {
        // Both containers hold a list with the same id, so the search starts inside the given
        // container.
        return main.findViewById(container).findViewById(R.id.calc_recycler_view);
    }

    private static String expressions(List<HistoryEntry> entries) {
        StringBuilder text = new StringBuilder();
        for (HistoryEntry entry : entries) {
            // A null result marks an entry from the expression history.
            text.append(entry.getExpression()).append(entry.getResult() == null ? ";" : "=" + entry.getResult() + ";");
        }
        return text.toString();
    }

    /**
     * Drags from one point of the list to another, in steps, as a finger would. While a drag is
     * held, the list asks for a frame after each frame, so the main thread runs one task a step, and idles after the UP.
     */
    private static void drag(View list, float x, float y, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        // All events share the DOWN time, as a single gesture needs.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 20 ms apart, each interpolated in a straight line toward the target
            // point.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The UP comes 20 ms after the last move, which arrives at 200 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void resultRowsAreSavedAndRecalled() {
        MainActivity main = startWithTwoSums();
        // Results come back oldest first.
        assertEquals("2+3=5;4×5=20;", expressions(HistoryManager.getInstance().getResults()));
        RecyclerView results = list(main, R.id.activity_main_results);
        assertEquals(2, results.getChildCount());

        // tap finds the "2+3" text and clicks the row that holds it.
        tap(results, "2+3");
        assertEquals("2+3", text(main, R.id.formula));
        // The recalled expression shows its live value, 5, on the result line.
        assertEquals("5", text(main, R.id.result));

        // The rows outlive a restart.
        assertEquals(2, list(start().get(), R.id.activity_main_results).getChildCount());
    }

    @Test
    public void expressionTextIsInsertedAtTheCursor() {
        MainActivity main = startWithTwoSums();
        tap(main.findViewById(R.id.activity_main_pad), "−");
        tap(list(main, R.id.activity_main_expressions), "2+3");
        // The "−" extends the result 20, and the row's text is inserted at the cursor, so 20−2+3
        // gives 21.
        assertEquals("20−2+3", text(main, R.id.formula));
        assertEquals("21", text(main, R.id.result));
    }

    @Test
    public void swipedRowsAreDeletedForGood() {
        MainActivity main = startWithTwoSums();
        RecyclerView results = list(main, R.id.activity_main_results);
        View row = results.getChildAt(0);
        // The drag runs from the centre of the first row one full row width to the right, at the
        // same height.
        float y = row.getTop() + row.getHeight() / 2f;
        drag(results, row.getWidth() / 2f, y, row.getWidth() * 1.5f, y);
        // Only the swiped first row, 2+3, is removed.
        assertEquals("4×5=20;", expressions(HistoryManager.getInstance().getResults()));
        assertEquals(1, results.getAdapter().getItemCount());

        HistoryManager.getInstance().load();
        assertEquals("4×5=20;", expressions(HistoryManager.getInstance().getResults()));
        // Swiping a result leaves the expression history untouched.
        assertEquals("2+3;4×5;", expressions(HistoryManager.getInstance().getExpressions()));
    }

    @Test
    public void rowsDraggedByTheHandleMove() {
        MainActivity main = startWithTwoSums();
        RecyclerView expressions = list(main, R.id.activity_main_expressions);
        View handle = expressions.getChildAt(0).findViewById(R.id.history_drag_handle);
        View row = expressions.getChildAt(0);
        // A point inside the handle, shifted by the handle's start padding.
        float x = handle.getLeft() + handle.getWidth() / 2f + handle.getPaddingStart();
        // The finger moves from the middle of the first row to 2.5 row heights down, past the
        // second row's centre.
        drag(expressions, x, row.getHeight() / 2f, x, row.getHeight() * 2.5f);
        assertEquals("4×5;2+3;", expressions(HistoryManager.getInstance().getExpressions()));
        // The first visible row now shows 4×5.
        assertNotNull(find(expressions.getChildAt(0), "4×5"));

        // Moving the result at index 1 to index 0 swaps the two result rows.
        HistoryManager.getInstance().moveResult(1, 0);
        assertEquals("4×5=20;2+3=5;", expressions(HistoryManager.getInstance().getResults()));
    }
}
