// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for Qualcomm's GAIA client core: the client hands every callback
 * (request listeners, subscribers, plugins) to the main thread.
 */
public final class MainThread {

    private static Handler handler;

    private MainThread() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs now when called on the main thread, else posts. */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }

    public static void cancel(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
