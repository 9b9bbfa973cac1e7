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
        private final int[] colors = new int[4];

        ThemeColors(Resources.Theme theme) {
            TypedArray values = theme.obtainStyledAttributes(new int[]{R.attr.calcExpressionColor,
                    R.attr.calcResultColor, R.attr.calcNormalColor, R.attr.calcHighlightColor});
            for (int i = 0; i < colors.length; i++) {
                colors[i] = values.getColor(i, 0);
            }
            values.recycle();
        }

        public int getExpressionColor() {
            return colors[0];
        }

        public int getResultColor() {
            return colors[1];
        }

        public int getNormalColor() {
            return colors[2];
        }

        public int getHighlightColor() {
            return colors[3];
        }
    }

    /**
     * A fragment that inflates getLayoutId() as its view and knows the theme colours of its
     * activity.
     */
    public abstract static class BaseFragment extends Fragment {
        protected ThemeColors themeColors;

        protected abstract ActivityDelegate createDelegate();

        protected abstract int getLayoutId();

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            themeColors = createDelegate().getThemeColors();
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }
}
