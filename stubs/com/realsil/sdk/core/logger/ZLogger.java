// Stand-in for ZLogger of Realtek's SDK (rtk-core; vendor SDK, not served by any registry).
package com.realsil.sdk.core.logger;

import android.util.Log;

/**
 * Stand-in for Realtek's SDK logger (rtk-core, not served by any registry): writes to
 * android.util.Log under the tag and level set through RtkCore.initialize.
 */
public final class ZLogger {
    private static volatile boolean sPrintLog = true;
    private static volatile int sLevel = Log.VERBOSE;
    private static volatile String sTag = "Realtek";

    private ZLogger() {
    }

    public static void configure(boolean printLog, int level, String tag) {
        sPrintLog = printLog;
        sLevel = level;
        if (tag != null) {
            sTag = tag;
        }
    }

    private static void print(int priority, String msg) {
        if (sPrintLog && priority >= sLevel) {
            Log.println(priority, sTag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        print(Log.VERBOSE, msg);
    }

    /** Prints only when the caller's debug flag is set. */
    public static void v(boolean enabled, String msg) {
        if (enabled) {
            print(Log.VERBOSE, msg);
        }
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void w(String msg) {
        print(Log.WARN, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }
}
