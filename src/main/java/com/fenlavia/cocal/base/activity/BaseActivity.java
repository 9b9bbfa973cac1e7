package com.fenlavia.cocal.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenlavia.cocal.core.ActivityDelegate;

/**
 * Builds each screen in the stored theme, sets its layout and shows the home button where the
 * screen has an action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract ActivityDelegate createDelegate();

    protected abstract int getLayoutResId();

    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, which builds the window from it.
        createDelegate().applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(hasHomeButton());
        }
    }
}
