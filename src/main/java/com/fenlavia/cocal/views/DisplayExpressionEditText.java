/*
 * An EditText that sends three kinds of event to a single Listener and keeps its text within its
 * width. Every text or size change runs fitText, which measures the text at the layout's size and
 * scales it down in proportion, never below half. When the size changes, the listener gets the old
 * size. Selection changes are forwarded, except a (0, 0) selection while defaultZeroSelection is
 * set; any reported selection clears that flag. Context-menu cut and paste are reported after the
 * menu has applied them.
 */
package com.fenlavia.cocal.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The expression line: it reports selection changes, cut and paste, and shrinks its text to fit,
 * down to half the layout's size.
 */
public class DisplayExpressionEditText extends EditText {

    public interface Listener {
        void onCutPasteEvent();

        void onSelectionChanged(int selStart, int selEnd);

        void onTextSizeChanged(TextView textView, float oldTextSize);
    }

    private final Paint measurePaint = new Paint();
    private final float maximumTextSize;

    private Listener listener;

    /**
     * While set, the (0, 0) selection that setText makes is not reported.
     */
    private boolean defaultZeroSelection;

    public DisplayExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize here is the size from the layout attributes, in pixels; fitText treats it as
        // the ceiling.
        maximumTextSize = getTextSize();
    }

    public void setOnTextSizeChangeListener(Listener listener) {
        this.listener = listener;
    }

    public void setDefaultZeroSelection(boolean defaultZeroSelection) {
        this.defaultZeroSelection = defaultZeroSelection;
    }

    /**
     * A selection other than (0, 0) is about to be restored: reporting starts again.
     */
    public void setDifferentFromDefaultZeroSelection(boolean different) {
        if (different) {
            defaultZeroSelection = false;
        }
    }

    public float getTextSizeFor(String text) {
        // Zero or negative before the first layout, because getWidth is still 0.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        measurePaint.set(getPaint());
        measurePaint.setTextSize(maximumTextSize);
        float width = measurePaint.measureText(text);
        // Before layout, or when the text already fits, the full size is used.
        if (available <= 0 || width <= available) {
            return maximumTextSize;
        }
        // With a maximum of 40px and 300px available, a text measuring 400px gets 40×300/400 =
        // 30px, while one measuring 1000px would get 12px and is held at 20px.
        return Math.max(maximumTextSize / 2, maximumTextSize * available / width);
    }

    private void fitText() {
        // TextView's constructor sets the text before maximumTextSize is known.
        if (maximumTextSize == 0) {
            return;
        }
        float oldTextSize = getTextSize();
        float newTextSize = getTextSizeFor(getText().toString());
        // Only a real change is applied and reported, since setTextSize relayouts and would
        // otherwise report on every keystroke.
        if (newTextSize != oldTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            if (listener != null) {
                listener.onTextSizeChanged(this, oldTextSize);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // && binds tighter than ||, so this returns when there is no listener, or when the flag is
        // set and the selection is exactly (0, 0).
        if (listener == null || defaultZeroSelection && selStart == 0 && selEnd == 0) {
            return;
        }
        // The first selection that gets through ends the suppression.
        defaultZeroSelection = false;
        listener.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first so the listener sees the text after the cut or paste.
        boolean handled = super.onTextContextMenuItem(id);
        if (listener != null && (id == android.R.id.cut || id == android.R.id.paste)) {
            listener.onCutPasteEvent();
        }
        return handled;
    }
}
