/*
 * Dialog-sized screen where the user names the current profile held by HistoryManager. onCreate
 * sizes the window and sets the result to cancelled by default. The set button checks the text,
 * marks the result OK and writes the name into the profile. It then falls through into the cancel
 * case, so both buttons close the screen.
 */
package com.fenlavia.cocal.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.db.entities.ProfileEntry;
import com.fenlavia.cocal.manager.HistoryManager;
import com.fenlavia.cocal.managers.ReservedNames;
import com.fenlavia.cocal.base.activity.BaseActivity;
import com.fenlavia.cocal.core.ActivityDelegate;

public class NameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameInput;

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_name;
    }

    @Override
    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_name_btn_set:
                ProfileEntry profile = HistoryManager.getInstance().getCurrentProfile();
                assert profile != null;

                // Invalid input leaves the dialog open with the result still RESULT_CANCELED.
                if (!isValidName(nameInput.getText().toString())) {
                    break;
                }
                setResult(RESULT_OK);
                profile.setName(nameInput.getText().toString());
                // A valid name closes the dialog like cancel does

            case R.id.activity_name_btn_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is 80% of the screen width, e.g. 1080 px gives 864 px; the cast drops any
        // fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        nameInput = findViewById(R.id.activity_name_et);

        Button btnSet = findViewById(R.id.activity_name_btn_set);
        Button btnCancel = findViewById(R.id.activity_name_btn_cancel);

        btnSet.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Cancelled is the default, so Back or the cancel button report no change; only a valid
        // name switches it to RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    /**
     * A name is accepted only with 1 to 15 characters, not already in HistoryManager and not in
     * ReservedNames; e.g. an empty string or 16 characters is rejected.
     */
    private boolean isValidName(String input) {
        return input.length() > 0 && input.length() <= 15
                && !HistoryManager.getInstance().containsName(input) && !ReservedNames.getInstance().contains(input);
    }
}
