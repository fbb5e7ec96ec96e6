// Stand-in for RtkDfu of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): global
 * DFU setup.
 */
public final class RtkDfu {
    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        ZLogger.v(debug, "RtkDfu initialized for " + context.getPackageName());
    }
}
