// Stand-in for the base library's DebugLogs: writes to the Android log.
package com.bastlibrary.utils;

import android.util.Log;

public class DebugLogs {
    private static final String TAG = "DebugLogs";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
