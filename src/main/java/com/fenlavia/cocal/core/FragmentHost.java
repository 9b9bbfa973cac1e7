package com.fenlavia.cocal.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlavia.cocal.R;

/**
 * The base of the app's fragments and the theme colours that they draw with.
 */
public final class FragmentHost {

    private FragmentHost() {
    }

    /**
     * The display colours of a theme, read once from its attributes.
     */
    public static class ThemeColors {
        private final int expressionColor;
        private final int resultColor;
        private final int normalColor;
        private final int highlightColor;

        ThemeColors(Resources.Theme theme) {
            TypedArray colors = theme.obtainStyledAttributes(new int[]{R.attr.calcExpressionColor,
                    R.attr.calcResultColor, R.attr.calcNormalColor, R.attr.calcHighlightColor});
            expressionColor = colors.getColor(0, 0);
            resultColor = colors.getColor(1, 0);
            normalColor = colors.getColor(2, 0);
            highlightColor = colors.getColor(3, 0);
            colors.recycle();
        }

        public int getExpressionColor() {
            return expressionColor;
        }

        public int getResultColor() {
            return resultColor;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getHighlightColor() {
            return highlightColor;
        }
    }

    /**
     * A fragment that inflates getLayoutId() as its view and knows the theme colours of its
     * activity.
     */
    public abstract static class BaseFragment extends Fragment {
        protected ActivityDelegate delegate;
        protected ThemeColors themeColors;

        protected abstract ActivityDelegate createDelegate();

        protected abstract int getLayoutId();

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            delegate = createDelegate();
            themeColors = delegate.getThemeColors();
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }
}
