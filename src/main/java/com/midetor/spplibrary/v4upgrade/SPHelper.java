package com.midetor.spplibrary.v4upgrade;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the SPP upgrade (for example "key_firmware_type").
 */
public class SPHelper {
    public static final String PREFERENCES_NAME = "spp_upgrade";

    private SPHelper() {
    }

    public static void putPreference(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
