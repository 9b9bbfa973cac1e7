package com.fenlavia.cocal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The result line: its text can be selected and copied, but not typed into.
 */
public class DisplayResultEditText extends EditText {

    public DisplayResultEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
    }
}
