package com.garvolin.library.util;

import android.util.Log;

/**
 * Log helper with the library's default tag.
 */
public class LogUtil {
    private static final String TAG = "garvolin";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
