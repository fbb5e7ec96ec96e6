package com.realsil.sdk.dfu;

import android.content.Context;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): global
 * DFU setup.
 */
public final class RtkDfu {
    public static boolean DEBUG_ENABLE = false;
    private static Context sContext;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        DEBUG_ENABLE = debug;
    }

    public static Context getContext() {
        return sContext;
    }
}
