package com.fenlavia.cocal.fragment;

import android.util.Log;

/**
 * Traces the display's steps to the debug log.
 */
public final class DebugTrace {

    private static final String TAG = "DebugTrace";

    private DebugTrace() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
