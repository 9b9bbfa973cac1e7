/*
 * Hosts one of two pad layouts as a child fragment. The full pad is used when the settings force
 * it or the screen is not in portrait; otherwise the portrait pad is used.
 */
package com.fenlavia.cocal.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.core.FragmentHost;
import com.fenlavia.cocal.manager.SettingsManager;

public class DynamicFragment extends FragmentHost.BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assert getActivity() != null;
        // For example, landscape gives FullPadFragment, and portrait with the setting off gives
        // PortraitPadFragment.
        FragmentHost.BaseFragment fragment = SettingsManager.getInstance().isFullPadForced() ||
                getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ?
                new FullPadFragment() : new PortraitPadFragment();

        // Replace swaps out whatever child fragment is already in the container, so running this
        // again after recreation leaves only one pad.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_dynamic_content, fragment).commit();

    }

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }
}
