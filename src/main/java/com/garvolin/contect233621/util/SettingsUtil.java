/*
 * Static helpers that read and write typed values in one private SharedPreferences file, always
 * opened through the library's application context, so callers pass no context. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background. The activity
 * height accessors are a typed shortcut over the int overloads.
 */
package com.garvolin.contect233621.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvolin.library.APPLibrary;

public class SettingsUtil {

    private static final String APP_SETTINGS = "233621_app_settings";

    private static final String DEVICE_LIST = "icon_device_list";

    private static final String ACTIVITY_HEIGHT = "activity_height";

    public static int getActivityHeight() {
        // 0 is returned when no height has been saved.
        return get(ACTIVITY_HEIGHT, 0);
    }

    public static void setActivityHeight(int height) {
        save(ACTIVITY_HEIGHT, height);
    }

    public static void save(String key, String value) {
        SharedPreferences.Editor editor = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        // apply returns without waiting for the disk write, unlike the commit used in SPUtils.
        editor.apply();
    }

    public static void save(String key, boolean value) {
        SharedPreferences.Editor editor = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void save(String key, int value) {
        SharedPreferences.Editor editor = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String get(String key, String defValue) {
        String value = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .getString(key, defValue);
        return value;
    }

    public static boolean get(String key, boolean defValue) {
        boolean value = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
        return value;
    }

    /**
     * Reading a key that was saved with another type, such as a String, throws ClassCastException
     * from SharedPreferences.
     */
    public static int get(String key, int defValue) {
        int value = APPLibrary.getInstance().getContext()
                .getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
                .getInt(key, defValue);
        return value;
    }

}
