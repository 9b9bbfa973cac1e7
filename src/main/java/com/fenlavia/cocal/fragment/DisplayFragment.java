/*
 * Shows the current calculation's expression and result in two edit-text views and animates the
 * changes between them, with CalculationSession as the shared source of text, selection and
 * result. showExpression and showResult copy session state into the views, while selection changes
 * and cut/paste write the expression view's state back into the session. animateResult either
 * shrinks and slides the result into the expression slot when a valid result exists, or plays a
 * circular reveal. clearWithAnimation plays a highlight-colored reveal, reloads both views when
 * the fade begins and then marks the session as not evaluated. Views are bound in onViewCreated,
 * and colors must be loaded before restoreState fills the views.
 */
package com.fenlavia.cocal.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.session.CalculationSession;
import com.fenlavia.cocal.views.DisplayExpressionEditText;
import com.fenlavia.cocal.views.DisplayResultEditText;

public class DisplayFragment extends FragmentHost.BaseFragment implements DisplayExpressionEditText.Listener {
    /**
     * Attaching context cast in onAttach; a context that does not implement PadFragment.Callback
     * throws ClassCastException there. It supplies the view that reveal animations start from.
     */
    private PadFragment.Callback host;

    private int expressionColor;
    private int resultColor;
    private int normalColor;

    private int highlightColor;

    private View displayView;

    private DisplayExpressionEditText expressionView;
    private DisplayResultEditText resultView;

    /**
     * Null until the first applyResultState call, so that first call applies colors whether it is
     * asked for true or false.
     */
    private Boolean resultShown = null;

    /**
     * Cleared at the end of the result animation before the expression is reloaded, and set again
     * by the text watcher after a text change; onTextSizeChanged does nothing while it is false.
     */
    private boolean animatable = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (PadFragment.Callback) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Colors must be loaded first: restoreState sets text, which fires the text watcher and
        // applyResultState, and those use these colors.
        loadColors();
        restoreState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.displayView = view.findViewById(R.id.display);
        this.expressionView = view.findViewById(R.id.formula);
        this.resultView = view.findViewById(R.id.result);
        expressionView.addTextChangedListener(textWatcher);
        expressionView.setOnTextSizeChangeListener(this);
        expressionView.setShowSoftInputOnFocus(false);
        resultView.setShowSoftInputOnFocus(false);
    }

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    public void showResult() {
        DebugTrace.log("showResult");
        String result = CalculationSession.getInstance().getResult(getContext());
        resultView.setText(result);
    }

    public void clearWithAnimation() {
        DebugTrace.log("animateClear");
        animateTextOut();
    }

    public void animateResult() {
        DebugTrace.log("animateResult");
        if (CalculationSession.getInstance().hasValidResult()) {
            animateResultToExpression();
        } else {
            animateExpressionIn();
        }
    }

    public void showExpression() {
        DebugTrace.log("showExpr");
        // Keeps the expression view focused with a visible cursor, because the end of the result
        // animation hides the cursor.
        if (!expressionView.hasFocus()) {
            expressionView.requestFocus();
        }
        expressionView.setCursorVisible(true);
        String expression = CalculationSession.getInstance().getExpression();
        // Start and end are read before setText, so selection callbacks raised while the text is
        // replaced cannot change the values restored below.
        int start = CalculationSession.getInstance().getSelectionStart();
        int end = CalculationSession.getInstance().getSelectionEnd();
        expressionView.setDefaultZeroSelection(true);
        expressionView.setText(expression);
        // False only for a collapsed selection at 0. For example, start=end=0 gives false and
        // start=end=3 gives true.
        expressionView.setDifferentFromDefaultZeroSelection(start != end || start != 0);
        expressionView.setSelection(start, end);
    }

    @Override
    public void onCutPasteEvent() {
        DebugTrace.log("onCutPasteEvent");
        // Cut and paste change the text without going through the session, so the whole text and
        // the selection are copied back.
        CalculationSession.getInstance().setExpression(expressionView.getEditableText().toString(),
                expressionView.getSelectionStart(), expressionView.getSelectionEnd());
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Shows the cursor again, which may have been hidden after a result animation, and records
        // the new selection in the session.
        expressionView.setCursorVisible(true);
        CalculationSession.getInstance().setSelection(selStart, selEnd);
    }

    @Override
    public void onTextSizeChanged(TextView textView, float oldTextSize) {
        if (!animatable) {
            return;
        }

        // Values below 1 mean the text grew. For example, old 48 and new 32 gives 1.5: the view
        // starts 1.5x larger and settles to 1.
        float scale = oldTextSize / textView.getTextSize();

        // Scaling is about the view's center, so this offset keeps the end padding edge fixed.
        // With width 400 and paddingEnd 16 it is (200-16)*(1-1.5) = -92.
        float translateX = (textView.getWidth() / 2.0f - textView.getPaddingEnd()) * (1 - scale);
        float translateY = (textView.getHeight() / 2.0f - textView.getPaddingBottom()) * (1 - scale);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(textView, View.SCALE_X, scale, 1.0f),
                ObjectAnimator.ofFloat(textView, View.SCALE_Y, scale, 1.0f),
                ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, translateX, 0.0f),
                ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, translateY, 0.0f));
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private void animateExpressionIn() {
        // Falls back to resultView when the host offers no reveal view. The listener runs when the
        // fade starts, after the reveal has covered the display.
        animateReveal(host.getRevealView() != null ? host.getRevealView() : resultView, normalColor, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The fragment may have been detached while the reveal ran; updating views then is
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                applyResultState(CalculationSession.getInstance().hasValidResult());
                showResult();
            }

        });
    }

    private void animateTextOut() {
        // An empty expression has nothing to clear, so no reveal is played.
        if (TextUtils.isEmpty(expressionView.getText())) {
            return;
        }

        animateReveal(host.getRevealView() != null ? host.getRevealView() : resultView, highlightColor, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (getActivity() == null) {
                    return;
                }
                showExpression();
                showResult();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs when the fade ends, after the views have already been reloaded from the
                // session.
                CalculationSession.getInstance().setEvaluated(false);
            }
        });
    }

    private void animateReveal(@NonNull View revealSource, int color, Animator.AnimatorListener listener) {
        assert getActivity() != null;
        // The reveal is drawn in the window's decor overlay, so it can cover the display without
        // being added to the layout.
        final ViewGroupOverlay overlay = (ViewGroupOverlay) getActivity().getWindow().getDecorView().getOverlay();

        final Rect rect = new Rect();
        displayView.getGlobalVisibleRect(rect);

        final View revealView = new View(getActivity());
        // Only bottom, left and right are set, so top stays 0 and the colored view spans from the
        // window top down to the display's bottom edge.
        revealView.setBottom(rect.bottom);
        revealView.setLeft(rect.left);
        revealView.setRight(rect.right);
        revealView.setBackgroundColor(color);
        overlay.add(revealView);

        // Reveal starts at the center of the source view
        int[] sourceCenter = new int[2];
        revealSource.getLocationInWindow(sourceCenter);
        sourceCenter[0] += revealSource.getWidth() / 2;
        sourceCenter[1] += revealSource.getHeight() / 2;

        // Converts the window position of the source's center into coordinates relative to the
        // reveal view, which createCircularReveal expects.
        int revealCenterX = sourceCenter[0] - revealView.getLeft();
        int revealCenterY = sourceCenter[1] - revealView.getTop();

        // Radius reaches the farther of the two top corners
        double x1_2 = Math.pow(revealView.getLeft() - revealCenterX, 2);
        double x2_2 = Math.pow(revealView.getRight() - revealCenterX, 2);
        double y_2 = Math.pow(revealView.getTop() - revealCenterY, 2);
        float revealRadius = (float) Math.max(Math.sqrt(x1_2 + y_2), Math.sqrt(x2_2 + y_2));

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(revealView, revealCenterX, revealCenterY, 0, revealRadius);
        revealAnimator.setDuration(300);
        Animator fadeAnimator = ObjectAnimator.ofFloat(revealView, View.ALPHA, 0.0f);
        fadeAnimator.setDuration(200);
        // The listener sits on the fade, so its onAnimationStart fires only after the 300 ms
        // reveal finishes.
        fadeAnimator.addListener(listener);
        AnimatorSet set = new AnimatorSet();
        set.play(revealAnimator).before(fadeAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // The overlay view is removed when the whole set ends, after the fade to transparent.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                overlay.remove(revealView);
            }
        });

        set.start();
    }

    private void applyResultState(Boolean show) {
        // Changes colors only when the state differs. True uses the expression and result colors
        // with a highlight status bar, and false uses the normal color throughout.
        if (resultShown != show) {
            resultShown = show;
            if (show) {
                expressionView.setTextColor(expressionColor);
                resultView.setTextColor(resultColor);
                assert getActivity() != null;
                getActivity().getWindow().setStatusBarColor(highlightColor);
            } else {
                expressionView.setTextColor(normalColor);
                resultView.setTextColor(normalColor);
                assert getActivity() != null;
                getActivity().getWindow().setStatusBarColor(normalColor);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void animateResultToExpression() {
        String newText = CalculationSession.getInstance().getResult(getContext());
        int newTextColor = expressionView.getCurrentTextColor();
        int oldTextColor = resultView.getCurrentTextColor();

        // Target size is the size the expression view would use for the result text. Dividing by
        // the result's current size gives the scale that makes the result match the expression
        // when it lands.
        float newTextSize = expressionView.getTextSizeFor(newText);
        float oldTextSize = resultView.getTextSize();

        float scale = newTextSize / oldTextSize;

        float translateX = (resultView.getWidth() / 2.0f - resultView.getPaddingEnd()) * (1 - scale);
        float translateY = (resultView.getHeight() / 2.0f - resultView.getPaddingBottom()) * (1 - scale);
        // Adds the gap between the two views' bottoms and padding, so the scaled result ends
        // aligned with the expression's text line.
        translateY += (expressionView.getBottom() - resultView.getBottom()) +
                (resultView.getPaddingBottom() - expressionView.getPaddingBottom());
        // Moves the expression up by its own bottom, taking it out of the display area while the
        // result takes its place.
        float translateY2 = -expressionView.getBottom();

        AnimatorSet set = new AnimatorSet();
        ValueAnimator textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                oldTextColor, newTextColor);
        textColorAnimator.addUpdateListener(this::updateTextColor);

        set.playTogether(textColorAnimator,
                ObjectAnimator.ofFloat(resultView, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(resultView, View.SCALE_Y, scale),
                ObjectAnimator.ofFloat(resultView, View.TRANSLATION_X, translateX),
                ObjectAnimator.ofFloat(resultView, View.TRANSLATION_Y, translateY),
                ObjectAnimator.ofFloat(expressionView, View.TRANSLATION_Y, translateY2));
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The result text is set at the start, so the moving text is the new result, even
                // if the view showed something else.
                resultView.setText(newText);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // All transforms and the color are reset because the same views are reused. The
                // expression view now holds the session expression, and the result view is cleared
                // or refreshed.
                resultView.setTextColor(oldTextColor);
                resultView.setScaleX(1);
                resultView.setScaleY(1);
                resultView.setTranslationX(0);
                resultView.setTranslationY(0);
                expressionView.setTranslationY(0);
                // Cleared so that the size change caused by loading the expression below is not
                // played as a text-size animation.
                animatable = false;
                expressionView.setCursorVisible(false);
                expressionView.setDefaultZeroSelection(true);
                String exp = CalculationSession.getInstance().getExpression();
                expressionView.setText(exp);
                // Selection goes to the end of the loaded expression. The flag is false only when
                // the expression is empty.
                expressionView.setDifferentFromDefaultZeroSelection(exp.length() != 0);
                expressionView.setSelection(exp.length());

                // If the session result still equals what was animated, the result line is emptied
                // because the expression slot now shows it. Otherwise the newer result is shown.
                if (newText.equals(CalculationSession.getInstance().getResult(getContext()))) {
                    resultView.setText("");
                } else {
                    showResult();
                }
                CalculationSession.getInstance().setEvaluated(true);
            }
        });

        set.start();
    }

    private void updateTextColor(ValueAnimator animation) {
        int newTextColor = (int) animation.getAnimatedValue();
        resultView.setTextColor(newTextColor);
    }

    /**
     * Any change to the expression text switches back to result-shown colors and re-enables
     * text-size animations.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            applyResultState(true);
            animatable = true;
        }
    };

    private void restoreState() {
        showExpression();
        // The expression is always restored, but the result line only when the session holds a
        // valid result.
        if (CalculationSession.getInstance().hasValidResult()) {
            showResult();
        }
    }

    private void loadColors() {
        // Reads from the inherited themeColors.
        expressionColor = themeColors.getExpressionColor();
        resultColor = themeColors.getResultColor();
        normalColor = themeColors.getNormalColor();
        highlightColor = themeColors.getHighlightColor();
    }
}
