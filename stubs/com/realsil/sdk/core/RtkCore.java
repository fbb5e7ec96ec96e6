// Stand-in for RtkCore of Realtek's SDK (rtk-core; vendor SDK, not served by any registry).
package com.realsil.sdk.core;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-core, not served by any registry): the SDK's
 * global switches; initialize applies the logging settings.
 */
public final class RtkCore {
    /** Verbose debug output of the SDK's own classes. */
    public static boolean VDBG = false;

    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        VDBG = configure.debugEnabled;
        ZLogger.configure(configure.printLog, configure.globalLogLevel, configure.logTag);
    }
}
