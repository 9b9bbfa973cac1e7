/*
 * Lets the user pick one of four base themes with radio buttons and shows accent choices in a
 * three-column grid from ThemeAdapter. onCreate checks the radio button for the stored theme. A
 * click on a different theme stores it through ThemeUtils, tells MainActivity through
 * onThemeChanged and recreates this activity so it picks up the change.
 */
package com.fenlavia.cocal.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.AppConstants;
import com.fenlavia.cocal.adapters.ThemeAdapter;
import com.fenlavia.cocal.base.activity.BaseActivity;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.utils.ThemeUtils;

public class ThemesActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_themes;
    }

    /**
     * Each radio button maps to its theme type; clicking the theme already stored returns early,
     * so nothing is saved or recreated.
     */
    @Override
    public void onClick(View view) {
        AppConstants.ThemeType oldThemeType = ThemeUtils.getThemeType(this);
        AppConstants.ThemeType themeType;

        switch (view.getId()) {
            case R.id.card_theme_rbtn_light:
                if (oldThemeType == AppConstants.ThemeType.LIGHT) {
                    return;
                }
                themeType = AppConstants.ThemeType.LIGHT;
                break;

            case R.id.card_theme_rbtn_dark:
                if (oldThemeType == AppConstants.ThemeType.DARK) {
                    return;
                }
                themeType = AppConstants.ThemeType.DARK;
                break;

            case R.id.card_theme_rbtn_black_hole:
                if (oldThemeType == AppConstants.ThemeType.BLACK_HOLE) {
                    return;
                }
                themeType = AppConstants.ThemeType.BLACK_HOLE;
                break;

            // The default branch covers the panda button and any other view using this listener,
            // so any view other than the three named buttons selects PANDA.
            default:
                if (oldThemeType == AppConstants.ThemeType.PANDA) {
                    return;
                }
                themeType = AppConstants.ThemeType.PANDA;
                break;
        }

        ThemeUtils.setThemeType(this, themeType);
        MainActivity.onThemeChanged(this);
        // recreate rebuilds the activity, so onCreate runs again and checks the radio button from
        // the newly stored value.
        recreate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(R.string.themes);

        RadioButton btnThemeLight = findViewById(R.id.card_theme_rbtn_light);
        RadioButton btnThemeDark = findViewById(R.id.card_theme_rbtn_dark);
        RadioButton btnThemePanda = findViewById(R.id.card_theme_rbtn_panda);
        RadioButton btnThemeBlackHole = findViewById(R.id.card_theme_rbtn_black_hole);

        btnThemeLight.setOnClickListener(this);
        btnThemeDark.setOnClickListener(this);
        btnThemePanda.setOnClickListener(this);
        btnThemeBlackHole.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.card_accent_recycler_view);
        // Fixed size lets the RecyclerView skip relaying out itself when adapter content changes.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        ThemeAdapter adapter = new ThemeAdapter(this);

        recyclerView.setAdapter(adapter);

        // Any stored type other than LIGHT, DARK or BLACK_HOLE checks the panda button, matching
        // the default branch in onClick.
        switch (ThemeUtils.getThemeType(this)) {
            case LIGHT:
                btnThemeLight.setChecked(true);
                break;

            case DARK:
                btnThemeDark.setChecked(true);
                break;

            case BLACK_HOLE:
                btnThemeBlackHole.setChecked(true);
                break;

            default:
                btnThemePanda.setChecked(true);
                break;
        }
    }

    /**
     * Home closes the screen and reports the item handled; other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return false;
        }
        return true;
    }
}
