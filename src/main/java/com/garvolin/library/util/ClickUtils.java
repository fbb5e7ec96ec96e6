/*
 * Debounces taps with one shared static timestamp: isNormalClick returns true only when at least
 * MIN_CLICK_DELAY_TIME ms (800 unless reassigned) have passed since the previous call.
 */
package com.garvolin.library.util;

public class ClickUtils {
    public static int MIN_CLICK_DELAY_TIME = 800;
    private static long lastClickTime;

    public static boolean isNormalClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The timestamp updates even for rejected taps. Calls at 0, 500 and 1000 ms after a first
        // accepted tap are therefore all rejected, because each is measured only 500 ms from the
        // call before it.
        lastClickTime = curClickTime;
        return flag;
    }
}
