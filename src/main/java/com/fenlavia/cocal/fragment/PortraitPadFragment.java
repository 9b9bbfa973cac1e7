package com.fenlavia.cocal.fragment;

import com.fenlavia.cocal.R;

/**
 * Digits, the four operations, brackets, C, DEL and =.
 */
public class PortraitPadFragment extends PadFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pad_portrait;
    }
}
