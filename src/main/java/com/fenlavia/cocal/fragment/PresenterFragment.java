/*
 * Abstract base fragment whose only addition is an ActivityDelegate built around itself.
 */
package com.fenlavia.cocal.fragment;

import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.core.FragmentHost;

public abstract class PresenterFragment extends FragmentHost.BaseFragment {
    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }
}
