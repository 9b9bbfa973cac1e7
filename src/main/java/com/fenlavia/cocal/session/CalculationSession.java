package com.fenlavia.cocal.session;

import android.content.Context;

import com.fenlavia.cocal.AppConstants;
import com.fenlavia.cocal.R;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The expression being typed, its selection and its result.
 */
public class CalculationSession {

    private static final CalculationSession INSTANCE = new CalculationSession();

    private String expression = "";
    private int selectionStart;
    private int selectionEnd;

    /**
     * Set by = with a valid result, and again once it has been animated into the expression line.
     */
    private boolean evaluated;

    /**
     * Set by = on an invalid expression until the next edit; only then is the error a result.
     */
    private boolean error;

    public static CalculationSession getInstance() {
        return INSTANCE;
    }

    public String getExpression() {
        return expression;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setExpression(String expression, int selectionStart, int selectionEnd) {
        this.expression = expression;
        this.error = false;
        setSelection(selectionStart, selectionEnd);
    }

    public void setSelection(int selectionStart, int selectionEnd) {
        this.selectionStart = Math.min(selectionStart, selectionEnd);
        this.selectionEnd = Math.max(selectionStart, selectionEnd);
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    /**
     * Replaces the selection with the text and puts the cursor after it.
     */
    public void insert(AppConstants.InputKind kind, String text) {
        if (evaluated && kind == AppConstants.InputKind.NUMBER) {
            setExpression("", 0, 0);
        }
        evaluated = false;
        int cursor = selectionStart + text.length();
        setExpression(expression.substring(0, selectionStart) + text
                + expression.substring(selectionEnd), cursor, cursor);
    }

    /**
     * Removes the selection, or the character before the cursor.
     */
    public void delete() {
        if (selectionStart == selectionEnd && selectionStart > 0) {
            selectionStart--;
        }
        insert(AppConstants.InputKind.EXPRESSION, "");
    }

    /**
     * The = key: a valid result becomes the expression and true is returned; an invalid
     * expression is marked as an error.
     */
    public boolean evaluate() {
        Double value = compute();
        if (value == null) {
            error = true;
            return false;
        }
        String result = format(value);
        setExpression(result, result.length(), result.length());
        evaluated = true;
        return true;
    }

    /**
     * The value as text, the error text after = on an invalid expression, or "".
     */
    public String getResult(Context context) {
        Double value = compute();
        if (value != null) {
            return format(value);
        }
        return error ? context.getString(R.string.error) : "";
    }

    public boolean hasResult() {
        return error || hasValidResult();
    }

    public boolean hasValidResult() {
        return compute() != null;
    }

    /**
     * The value in exp4j's syntax; null when empty, malformed or not finite (5÷0).
     */
    private Double compute() {
        if (expression.isEmpty()) {
            return null;
        }
        String syntax = expression.replace('×', '*').replace('÷', '/').replace('−', '-')
                .replace("π", "pi").replace("log(", "log10(").replace("ln(", "log(")
                .replaceAll("√(\\d+\\.?\\d*|pi)", "sqrt($1)").replace("√", "sqrt");
        try {
            double value = new ExpressionBuilder(syntax).build().evaluate();
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Twelve significant digits, with no trailing zeros: 24, not 24.0; 3.5.
     */
    private static String format(double value) {
        return new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros()
                .toPlainString().replace('-', '−');
    }
}
