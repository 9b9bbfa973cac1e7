package com.fenlavia.cocal.fragment;

import com.fenlavia.cocal.R;

/**
 * The portrait pad with rows of functions, powers and π above it.
 */
public class FullPadFragment extends PadFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_full;
    }
}
