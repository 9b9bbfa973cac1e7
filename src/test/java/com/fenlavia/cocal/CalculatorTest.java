/*
 * Tests the calculator in two ways. One drives the UI started by start(), tapping pad keys and
 * reading the formula and result lines. The other calls the CalculationSession singleton directly,
 * which AppTest's @Before resets. The helper evaluate fills in an expression, presses = and
 * returns the result text. The orientation tests check which pad fragment MainActivity shows.
 */
package com.fenlavia.cocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenlavia.cocal.activities.MainActivity;
import com.fenlavia.cocal.fragment.FullPadFragment;
import com.fenlavia.cocal.fragment.PortraitPadFragment;
import com.fenlavia.cocal.session.CalculationSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pad, the display and the arithmetic behind them.
 */
public class CalculatorTest extends AppTest {

    /**
     * The same instance the activity edits, so direct calls and the UI share one state.
     */
    private final CalculationSession session = CalculationSession.getInstance();

    @Test
    public void keysEvaluateIntoTheDisplay() {
        MainActivity main = start().get();
        tap(main.findViewById(R.id.activity_main_pad), "1", "2", "+", "3", "×", "4");
        assertEquals("12+3×4", text(main, R.id.formula));
        // The result line shows the live value before =, and precedence gives 12 + 3×4 = 12 + 12 =
        // 24.
        assertEquals("24", text(main, R.id.result));
        tap(main.findViewById(R.id.activity_main_pad), "=");
        assertEquals("24", text(main, R.id.formula));
        // After =, the value has become the formula, and the result line is expected to be empty.
        assertEquals("", text(main, R.id.result));

        // A number after a result starts anew; an invalid expression shows the error.
        tap(main.findViewById(R.id.activity_main_pad), "5", "÷", "0", "=");
        // 5 is a number typed after a result, so it replaces "24". 5÷0 is infinite, so compute
        // returns null, evaluate sets the error flag and the expression stays as typed.
        assertEquals("5÷0", text(main, R.id.formula));
        assertEquals(main.getString(R.string.error), text(main, R.id.result));

        // A selection made in the line is where the next key goes.
        ((EditText) main.findViewById(R.id.formula)).setSelection(2, 3);
        tap(main.findViewById(R.id.activity_main_pad), "4");
        assertEquals("5÷4", text(main, R.id.formula));
        // The selection (2, 3) covers the "0", so "4" replaces it, giving 5÷4 = 1.25; the edit
        // also clears the error.
        assertEquals("1.25", text(main, R.id.result));

        tap(main.findViewById(R.id.activity_main_pad), "C");
        assertEquals("", text(main, R.id.formula));
        assertEquals("", text(main, R.id.result));
    }

    private String evaluate(String expression) {
        // The cursor is put at the end, as if the expression had just been typed.
        session.setExpression(expression, expression.length(), expression.length());
        session.evaluate();
        // After a successful =, the expression is the formatted value, and recomputing it gives
        // back the same text.
        return session.getResult(RuntimeEnvironment.getApplication());
    }

    @Test
    public void arithmeticFollowsPrecedenceBracketsAndDecimals() {
        assertEquals("24", evaluate("12+3×4"));
        assertEquals("20", evaluate("(2+3)×4"));
        assertEquals("3.5", evaluate("7÷2"));
        // As a double, 0.1 + 0.2 is 0.30000000000000004; rounding to 12 significant digits and
        // stripping zeros gives "0.3".
        assertEquals("0.3", evaluate("0.1+0.2"));
        // − becomes - for exp4j, and format turns the minus sign back into −.
        assertEquals("−5", evaluate("2−7"));
        // "log(" is rewritten to log10 before "ln(" becomes exp4j's natural log, so log10(100) +
        // ln(1) = 2 + 0; the other order would turn ln into log10.
        assertEquals("2", evaluate("log(100)+ln(1)"));
    }

    @Test
    public void invalidExpressionsGiveTheErrorOnlyAfterEquals() {
        // "2+" and "(2+3" make exp4j throw, and 5÷0 is infinite. In "√(−1)" the regex needs a
        // digit or pi after √, so the plain √ → sqrt replacement gives sqrt(-1), which is NaN.
        for (String invalid : new String[]{"2+", "5÷0", "(2+3", "√(−1)"}) {
            session.setExpression(invalid, 0, 0);
            // Before =, the error flag is false and there is no value, so there is no result.
            assertFalse(session.hasResult());
            assertEquals("Error", evaluate(invalid));
            // A failed = leaves the expression untouched.
            assertEquals(invalid, session.getExpression());
            assertTrue(session.hasResult());
        }
    }

    @Test
    public void insertReplacesTheSelectionAndDeleteRemovesBeforeTheCursor() {
        session.setExpression("12+34", 1, 4);
        // The selection 1..4 covers "2+3", so "1" + "9" + "4" remains and the cursor sits just
        // after the 9.
        session.insert(AppConstants.InputKind.NUMBER, "9");
        assertEquals("194", session.getExpression());
        assertEquals(2, session.getSelectionStart());
        // With no selection, the character before the cursor, the "9", is removed.
        session.delete();
        assertEquals("14", session.getExpression());
        session.setSelection(0, 0);
        // With the cursor at 0 there is nothing before it, so the expression is unchanged.
        session.delete();
        assertEquals("14", session.getExpression());

        // After an evaluated result a number starts anew, an operator goes on from it.
        session.setEvaluated(true);
        session.insert(AppConstants.InputKind.OPERATOR, "+");
        // An operator keeps the result, and the cursor is still at 0, so the "+" lands in front of
        // it.
        assertEquals("+14", session.getExpression());
        session.setEvaluated(true);
        session.insert(AppConstants.InputKind.NUMBER, "7");
        // A number after a result clears the expression first.
        assertEquals("7", session.getExpression());
    }

    @Test
    public void portraitGivesThePortraitPad() {
        assertTrue(pad(start().get()) instanceof PortraitPadFragment);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGivesTheFullPadWhoseFunctionsEvaluate() {
        MainActivity main = start().get();
        assertTrue(pad(main) instanceof FullPadFragment);
        // The regex turns "√9" into sqrt(9), so = leaves 3 in the formula.
        tap(main.findViewById(R.id.activity_main_pad), "√", "9", "=");
        assertEquals("3", text(main, R.id.formula));
    }
}
