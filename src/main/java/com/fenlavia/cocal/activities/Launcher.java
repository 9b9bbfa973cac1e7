/*
 * Shows the launch layout while LauncherViewModel reports loading, then hands off to MainActivity.
 * The view model is scoped to this activity, and its loading-complete value is observed for the
 * activity's lifecycle; each emitted value triggers the hand-off.
 */
package com.fenlavia.cocal.activities;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.base.activity.BaseActivity;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.viewmodels.LauncherViewModel;

public class Launcher extends BaseActivity {

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherViewModel model = ViewModelProviders.of(this).get(LauncherViewModel.class);
        model.getLoadingComplete().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                openMainActivity(result);
            }
            private void openMainActivity(Boolean result) {
                Intent main = new Intent(Launcher.this, MainActivity.class);
                startActivity(main);
                // Finishing removes the launcher from the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });
    }
}
