/*
 * Hosts a SettingsFragment under the settings title and closes when the action bar's home arrow is
 * tapped.
 */
package com.fenlavia.cocal.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.fragment.SettingsFragment;
import com.fenlavia.cocal.base.activity.BaseActivity;
import com.fenlavia.cocal.core.ActivityDelegate;

public class SettingsActivity extends BaseActivity {

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(R.string.settings);

        // replace swaps out whatever the frame holds, including a fragment restored after
        // recreation, so only one settings fragment is shown and it can be found by its tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_settings_frame_prefs, new SettingsFragment(),
                        "tag_settings_fragment")
                .commit();
    }

    /**
     * Home finishes and returns true to mark the item handled; any other item returns false so the
     * framework's default handling runs.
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
