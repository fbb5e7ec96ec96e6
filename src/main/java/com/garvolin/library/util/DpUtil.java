package com.garvolin.library.util;

import android.content.Context;

/**
 * dp to pixel conversion and screen width.
 */
public class DpUtil {

    /** Rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds, e.g. 10 dp at density 2.75 is 27.5, which becomes
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
