/*
 * Eagerly created singleton that stores the application context, the debug flag and the screen
 * size in pixels. init must run before getContext, screenW or screenH are read; until then they
 * are null or 0.
 */
package com.garvolin.library;

import android.content.Context;

public class APPLibrary {

    public static boolean DEBUG_BUILD = false;

    /**
     * 屏幕宽度
     */
    public static int screenW;
    /**
     * 屏幕高度
     */
    public static int screenH;

    /**
     * 单实例
     */
    private static APPLibrary instance = new APPLibrary();

    private Context appContext;

    private APPLibrary() {
    }

    public static APPLibrary getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     * @param isDebug
     */
    public void init(Context context, boolean isDebug) {
        this.appContext = context;
        DEBUG_BUILD = isDebug;
        // Both sizes are read once from the display metrics, so they are not refreshed if the
        // screen later changes.
        screenW = context.getResources().getDisplayMetrics().widthPixels;
        screenH = context.getResources().getDisplayMetrics().heightPixels;
    }

    public Context getContext() {
        return appContext;
    }
}
