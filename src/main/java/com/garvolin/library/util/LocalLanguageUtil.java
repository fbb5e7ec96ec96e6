package com.garvolin.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app language: 0 follows the phone, 1 Chinese (zh-CN), 2 English; kept in the preferences.
 */
public class LocalLanguageUtil {
    private static final String PREFS = "language_setting";
    private static final String KEY = "select_language";
    private static LocalLanguageUtil instance;

    private final SharedPreferences preferences;

    private LocalLanguageUtil(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LocalLanguageUtil getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocalLanguageUtil(app != null ? app : context);
        }
        return instance;
    }

    public int getSelectLanguage() {
        return preferences.getInt(KEY, 0);
    }

    /** The phone's language, not the app's: the first of the system locale list. */
    public static Locale getSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /** The context with the chosen language applied (unchanged when it follows the phone). */
    public static Context setLocal(Context context) {
        int select = getInstance(context).getSelectLanguage();
        if (select == 0) {
            return context;
        }
        Locale locale = select == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
