// Stand-in for BaseSharedPrefes of Realtek's SDK (rtk-core; vendor SDK, not served by any registry).
package com.realsil.sdk.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Realtek's SDK preference base (rtk-core, not served by any registry): typed
 * access to the app's default SharedPreferences file.
 */
public class BaseSharedPrefes {
    private final SharedPreferences mPreferences;

    public BaseSharedPrefes(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void set(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
