package com.fenlavia.cocal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavia.cocal.AppConstants;
import com.fenlavia.cocal.R;
import com.fenlavia.cocal.manager.HistoryManager;
import com.fenlavia.cocal.session.CalculationSession;

/**
 * Base of the pads. A key puts its tag, or else its text, into the session at the selection;
 * C, DEL and = have their own ids.
 */
public abstract class PadFragment extends PresenterFragment implements View.OnClickListener {

    private static final String OPERATORS = "+−×÷^)";

    private Callback host;

    public interface Callback {
        /**
         * The view that the display's reveal grows from, or null for the result line.
         */
        View getRevealView();

        DisplayFragment getDisplayFragment();

        /**
         * An evaluated expression was added to both histories.
         */
        void onHistoryAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (Callback) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindKeys(view);
    }

    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindKeys(((ViewGroup) view).getChildAt(i));
            }
        } else {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View key) {
        CalculationSession session = CalculationSession.getInstance();
        DisplayFragment display = host.getDisplayFragment();
        switch (key.getId()) {
            case R.id.pad_clear:
                session.setExpression("", 0, 0);
                display.clearWithAnimation();
                return;

            case R.id.pad_equals:
                String expression = session.getExpression();
                if (expression.isEmpty()) {
                    return;
                }
                // evaluate() makes a valid result the expression. A bare number is its own
                // result, and is not saved again.
                if (session.evaluate() && !session.getExpression().equals(expression)) {
                    HistoryManager.getInstance().add(expression, session.getExpression());
                    host.onHistoryAdded();
                }
                display.animateResult();
                return;

            case R.id.pad_delete:
                session.delete();
                break;

            default:
                String text = (key.getTag() != null ? key.getTag() : ((TextView) key).getText()).toString();
                session.insert(OPERATORS.contains(text) ? AppConstants.InputKind.OPERATOR
                        : AppConstants.InputKind.NUMBER, text);
                break;
        }
        display.showExpression();
        display.showResult();
    }
}
