/*
 * Holds shared string constants and a few storage paths and directory helpers. The constants are
 * upper-case device names, mixed-case product list names, FAQ ids kept as strings, and page keys
 * paired as _CN and _EN. The crash-log paths are built once, when the class initializes. They sit
 * in the app-specific external files dir when external storage is mounted, and in the internal
 * files dir otherwise, so that first initialization needs APPLibrary's context. getDownloadPath
 * relies on getDir on Android 11 and newer, and getDir creates its folder as a side effect.
 */
package com.garvolin.library.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.garvolin.library.APPLibrary;

import java.io.File;

public class BaseConstants {
    /**
     * Upper-case device names, with regional or variant entries marked by suffixes such as JP, M1,
     * M2, 4 and 6. The values are case- and space-sensitive, so any equals check needs the exact
     * spelling shown.
     */
    public final static String DEVICE_SENSE = "SENSE";
    public final static String DEVICE_GARVOLIN_SENSE = "GARVOLIN SENSE";
    public final static String DEVICE_SHELL = "SHELL";
    public final static String DEVICE_HUSH = "HUSH";
    public final static String DEVICE_ZEN = "ZEN";
    public final static String DEVICE_ZENPRO = "ZENPRO";
    public final static String DEVICE_AXEL = "AXEL";
    public final static String DEVICE_PEARLIIPRO = "PEARL II PRO";
    public final static String DEVICE_ZENII = "ZEN II";
    public final static String DEVICE_WAVEFIT = "WAVE FIT";
    public final static String DEVICE_HERO = "HERO";
    public final static String DEVICE_TRIP_II = "TRIP II";
    public final static String DEVICE_LARK = "LARK";
    public final static String DEVICE_SEED ="SEED";
    public final static String DEVICE_ALPHA ="ALPHA";
    public final static String DEVICE_ALPHA_EN ="ALPHA EN";
    public final static String DEVICE_ALLYPLUSII ="ALLY PLUS II";
    public final static String DEVICE_ALLYPLUSII_4 =" ALLY PLUS II_4";
    public final static String DEVICE_ALLYPLUSII_6 ="ALLY PLUS II_6";
    public final static String DEVICE_ALLYPLUSII_JP ="ALLYPLUSII_JP";
    public final static String DEVICE_ROAM_SPORT ="ROAM SPORT";
    public final static String DEVICE_ALLYPLUSIII ="ALLY PLUS III";
    public final static String DEVICE_ROAMNC = "ROAM NC";
    public final static String DEVICE_ROAMNC_JP = "ROAM NC_JP";
    public final static String DEVICE_ROAMNC_M1 ="ROAM NC_M1";
    public final static String DEVICE_ROAMNC_M2 ="ROAM NC_M2";
    public final static String DEVICE_ARC = "ARC";
    public final static String DEVICE_ARC_JP = "ARC JP";
    public final static String DEVICE_ENDURO_ANC = "ENDURO ANC";
    public final static String DEVICE_ET_10 = "ET 10";

    public final static String CRASH_RECORD = "crash_record";

    /**
     * Each file name starts with a slash because it is appended directly to CRASH_PATH's absolute
     * path below, and that path has no trailing separator.
     */
    public final static String CRASH_233_INFO = "/233621crash.txt";
    public final static String CRASH_CLE_INFO = "/cleercrash.txt";
    /**
     * Private, so code outside this class reaches this file only through CRASH_SENCE_TXT.
     */
    private final static String CRASH_SENCE_INFO = "/sense.txt";
    public  final static String CRASH_SHELL_INFO = "/osCrash.txt";

    /**
     * Mixed-case names for twelve of the models above. They cannot be derived from the DEVICE_
     * names by changing case alone, since Zen-Pro has a hyphen where DEVICE_ZENPRO has none, and
     * Wave Fit keeps its space.
     */
    public static final String PRODUCT_LIST_NAME_SENSE = "Sense";
    public static final String PRODUCT_LIST_NAME_SHELL = "Shell";
    public static final String PRODUCT_LIST_NAME_HUSH = "Hush";
    public static final String PRODUCT_LIST_NAME_ZEN = "Zen";
    public static final String PRODUCT_LIST_NAME_ZENPRO = "Zen-Pro";
    public static final String PRODUCT_LIST_NAME_AXEL = "Axel";
    public static final String PRODUCT_LIST_NAME_PEARLIIPRO = "Pearl II Pro";
    public static final String PRODUCT_LIST_NAME_ZENII = "Zen II";
    public static final String PRODUCT_LIST_NAME_WAVEFIT = "Wave Fit";
    public static final String PRODUCT_LIST_NAME_TRIPII = "Trip II";
    public static final String PRODUCT_LIST_NAME_LARK = "Lark";
    public static final String PRODUCT_LIST_NAME_SEED = "Seed";

    /**
     * This is evaluated once, during class initialization. Reading the literal String constants
     * above does not trigger that, because Java inlines compile-time constants; reading this
     * field, the paths below, or calling a method does. At that moment
     * APPLibrary.getInstance().getContext() must return a context. The mounted-or-not choice is
     * fixed for the life of the process, even if storage state changes later.
     */
    public static final File CRASH_PATH = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? APPLibrary.getInstance().getContext().getExternalFilesDir(null) : APPLibrary.getInstance().getContext().getFilesDir();
    /**
     * Example: if CRASH_PATH resolves to /a/files, this becomes /a/files/233621crash.txt. The
     * other three paths are built the same way.
     */
    public static final String CRASH_233_TXT = CRASH_PATH.getAbsolutePath() + CRASH_233_INFO;
    public static final String CRASH_CLE_TXT = CRASH_PATH.getAbsolutePath() + CRASH_CLE_INFO;
    public static final String CRASH_SHELL_TXT = CRASH_PATH.getAbsolutePath() + CRASH_SHELL_INFO;
    public static final String CRASH_SENCE_TXT = CRASH_PATH.getAbsolutePath() + CRASH_SENCE_INFO;

    public final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4eln9w1drIwEDNBzvGAgyL758E/K7V2CtDrDgoxtVWTSismQ2/wBEj1bEtfKrPvNq0Fs89xJ7uhibBQpBupgwRU/YGQFAIfFBRuizp6mDY+rH+XdeKmAYHOvGQyJRwYkYGsMGA5PtcqfI2t9NCGjrzjd+DjnfWMuj6VA4CXniwwIDAQAB";
    public final static String priKey = "YOUR_PRIVATE_KEY";

    /**
     * The ids are strings, so compare them with equals rather than numerically. Several DEVICE_
     * models have no id here, and some numbers, such as 2 and 9, are not used.
     */
    public static final String FAQ_ID_ENDURO_ANC = "1";
    public static final String FAQ_ID_ARC = "3";
    public static final String FAQ_ID_SHELL = "4";
    public static final String FAQ_ID_HUSH = "5";
    public static final String FAQ_ID_ZEN = "6";
    public static final String FAQ_ID_ZEN_PRO = "7";
    public static final String FAQ_ID_SENSE = "8";
    public static final String FAQ_ID_ALLY_PLUS_II = "10";
    public static final String FAQ_ID_ROAM_NC = "11";
    public static final String FAQ_ID_AXEL = "12";
    public static final String FAQ_ID_LARK = "13";
    public static final String FAQ_ID_PEARL_II_PRO = "14";
    public static final String FAQ_ID_SEED = "15";
    public static final String FAQ_ID_ALPHA = "16";
    public static final String FAQ_ID_ET10 = "17";
    public static final String FAQ_ID_ZEN_II = "21";
    public static final String FAQ_ID_WAVE_FIT = "20";
    public static final String FAQ_ID_ROAM_SPORT = "22";
    public static final String FAQ_ID_TRIP_II = "29";
    public static final String FAQ_ID_HUSH08 = "23";

    /**
     * Returns a directory path that ends in a separator. On API 30 (R) and above it delegates to
     * getDir, which also creates the folder. Because getDir already ends its path with a
     * separator, the result then ends with two, for example .../Media//.
     */
    public static String getDownloadPath(Context context){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
            return getDir(context) + File.separator;
        }else {
            // Below API 30 the path is the shared external storage root plus /winetalk/, and
            // nothing is created on disk.
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    /**
     * Returns a media directory path ending in a separator and makes sure the folder exists before
     * returning. Calling it repeatedly is harmless, since mkdirs only runs when the folder is
     * missing.
     */
    public static String getDir(Context context){
        String dir;
        // API 29 (Q) and newer use a Media folder inside the app-specific external files dir.
        // Older versions use the shared DCIM/Camera folder under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            dir = context.getExternalFilesDir("") + File.separator + "Media" + File.separator;
        }else {
            dir = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        }
        File file = new File(dir);
        if (!file.exists()){
            // This creates any missing parent folders too. The boolean result is not checked, so
            // the path string is returned whether or not creation succeeded.
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Page keys: each value equals its own field name, and every page has a _CN and an _EN entry
     * that differ only in that suffix. Keep both members of a pair when adding or renaming a page.
     */
    public static final String PAGE_233621_QSG_CN = "PAGE_233621_QSG_CN";
    public static final String PAGE_233621_QSG_EN = "PAGE_233621_QSG_EN";
    public static final String PAGE_233621_WEIBO_CN = "PAGE_233621_WEIBO_CN";
    public static final String PAGE_233621_WEIBO_EN = "PAGE_233621_WEIBO_EN";
    public static final String PAGE_233621_CONNECT_FUNCTION_CN = "PAGE_233621_CONNECT_FUNCTION_CN";
    public static final String PAGE_233621_CONNECT_FUNCTION_EN = "PAGE_233621_CONNECT_FUNCTION_EN";
    public static final String PAGE_233621_AUTO_OFF_CN = "PAGE_233621_AUTO_OFF_CN";
    public static final String PAGE_233621_AUTO_OFF_EN = "PAGE_233621_AUTO_OFF_EN";
    public static final String PAGE_233621_QUESTIONS_CN = "PAGE_233621_QUESTIONS_CN";
    public static final String PAGE_233621_QUESTIONS_EN = "PAGE_233621_QUESTIONS_EN";
    public static final String PAGE_233621_FEEDBACK_CN = "PAGE_233621_FEEDBACK_CN";
    public static final String PAGE_233621_FEEDBACK_EN = "PAGE_233621_FEEDBACK_EN";
    public static final String PAGE_233621_FEEDBACK_LIST_CN = "PAGE_233621_FEEDBACK_LIST_CN";
    public static final String PAGE_233621_FEEDBACK_LIST_EN = "PAGE_233621_FEEDBACK_LIST_EN";
    public static final String PAGE_233621_PRIVACY_CN = "PAGE_233621_PRIVACY_CN";
    public static final String PAGE_233621_PRIVACY_EN = "PAGE_233621_PRIVACY_EN";
    public static final String PAGE_233621_EQ_PRESET_CN = "PAGE_233621_EQ_PRESET_CN";
    public static final String PAGE_233621_EQ_PRESET_EN = "PAGE_233621_EQ_PRESET_EN";
    public static final String PAGE_233621_EQ_CUSTOM_CN = "PAGE_233621_EQ_CUSTOM_CN";
    public static final String PAGE_233621_EQ_CUSTOM_EN = "PAGE_233621_EQ_CUSTOM_EN";
    public static final String PAGE_233621_TERMS_OF_USE_CN = "PAGE_233621_TERMS_OF_USE_CN";
    public static final String PAGE_233621_TERMS_OF_USE_EN = "PAGE_233621_TERMS_OF_USE_EN";
    public static final String PAGE_233621_ABOUT_CN = "PAGE_233621_ABOUT_CN";
    public static final String PAGE_233621_ABOUT_EN = "PAGE_233621_ABOUT_EN";
    public static final String PAGE_233621_CHANGE_PWD_CN = "PAGE_233621_CHANGE_PWD_CN";
    public static final String PAGE_233621_CHANGE_PWD_EN = "PAGE_233621_CHANGE_PWD_EN";
    public static final String PAGE_233621_CHANGE_USERNAME_CN = "PAGE_233621_CHANGE_USERNAME_CN";
    public static final String PAGE_233621_CHANGE_USERNAME_EN = "PAGE_233621_CHANGE_USERNAME_EN";
    public static final String PAGE_233621_FORGET_INPUT_PHONE_CN = "PAGE_233621_FORGET_INPUT_PHONE_CN";
    public static final String PAGE_233621_FORGET_INPUT_PHONE_EN = "PAGE_233621_FORGET_INPUT_PHONE_EN";
    public static final String PAGE_233621_FORGET_INPUT_CAPTCHA_CN = "PAGE_233621_FORGET_INPUT_CAPTCHA_CN";
    public static final String PAGE_233621_FORGET_INPUT_CAPTCHA_EN = "PAGE_233621_FORGET_INPUT_CAPTCHA_EN";
    public static final String PAGE_233621_FORGET_SETPWD_CN = "PAGE_233621_FORGET_SETPWD_CN";
    public static final String PAGE_233621_FORGET_SETPWD_EN = "PAGE_233621_FORGET_SETPWD_EN";
    public static final String PAGE_233621_LOGIN_ACCOUNT_CN = "PAGE_233621_LOGIN_ACCOUNT_CN";
    public static final String PAGE_233621_LOGIN_ACCOUNT_EN = "PAGE_233621_LOGIN_ACCOUNT_EN";
    public static final String PAGE_233621_LOGIN_INPUT_PHONE_CN = "PAGE_233621_LOGIN_INPUT_PHONE_CN";
    public static final String PAGE_233621_LOGIN_INPUT_PHONE_EN = "PAGE_233621_LOGIN_INPUT_PHONE_EN";
    public static final String PAGE_233621_LOGIN_SETPWD_CN = "PAGE_233621_LOGIN_SETPWD_CN";
    public static final String PAGE_233621_LOGIN_SETPWD_EN = "PAGE_233621_LOGIN_SETPWD_EN";
    public static final String PAGE_233621_LOGIN_INPUT_CAPTCHA_CN = "PAGE_233621_LOGIN_INPUT_CAPTCHA_CN";
    public static final String PAGE_233621_LOGIN_INPUT_CAPTCHA_EN = "PAGE_233621_LOGIN_INPUT_CAPTCHA_EN";
    public static final String PAGE_233621_SETTING_CN = "PAGE_233621_SETTING_CN";
    public static final String PAGE_233621_SETTING_EN = "PAGE_233621_SETTING_EN";
    public static final String PAGE_233621_USERINFO_CN = "PAGE_233621_USERINFO_CN";
    public static final String PAGE_233621_USERINFO_EN = "PAGE_233621_USERINFO_EN";
    public static final String PAGE_233621_SHOP_CN = "PAGE_233621_SHOP_CN";
    public static final String PAGE_233621_SHOP_EN = "PAGE_233621_SHOP_EN";
    public static final String PAGE_233621_SELECT_DEVICE_CN = "PAGE_233621_SELECT_DEVICE_CN";
    public static final String PAGE_233621_SELECT_DEVICE_EN = "PAGE_233621_SELECT_DEVICE_EN";
    public static final String PAGE_233621_SONG_LIST_CN = "PAGE_233621_SONG_LIST_CN";
    public static final String PAGE_233621_SONG_LIST_EN = "PAGE_233621_SONG_LIST_EN";
    public static final String PAGE_233621_SHOP_DES_CN = "PAGE_233621_SHOP_DES_CN";
    public static final String PAGE_233621_SHOP_DES_EN = "PAGE_233621_SHOP_DES_EN";
    public static final String PAGE_233621_TOUCH_CHECK_CN = "PAGE_233621_TOUCH_CHECK_CN";
    public static final String PAGE_233621_TOUCH_CHECK_EN = "PAGE_233621_TOUCH_CHECK_EN";
    public static final String PAGE_233621_TOUCH_CUSTOM_CN = "PAGE_233621_TOUCH_CUSTOM_CN";
    public static final String PAGE_233621_TOUCH_CUSTOM_EN = "PAGE_233621_TOUCH_CUSTOM_EN";
    public static final String PAGE_233621_HEART_LIMIT_SET_CN = "PAGE_233621_HEART_LIMIT_SET_CN";
    public static final String PAGE_233621_HEART_LIMIT_SET_EN = "PAGE_233621_HEART_LIMIT_SET_EN";
    public static final String PAGE_233621_HEART_LIMIT_CHECK_CN = "PAGE_233621_HEART_LIMIT_CHECK_CN";
    public static final String PAGE_233621_HEART_LIMIT_CHECK_EN = "PAGE_233621_HEART_LIMIT_CHECK_EN";
    public static final String PAGE_233621_HEART_ABNORMAL_LIST_CN = "PAGE_233621_HEART_ABNORMAL_LIST_CN";
    public static final String PAGE_233621_HEART_ABNORMAL_LIST_EN = "PAGE_233621_HEART_ABNORMAL_LIST_EN";
    public static final String PAGE_233621_TEM_LIMIT_SET_CN = "PAGE_233621_TEM_LIMIT_SET_CN";
    public static final String PAGE_233621_TEM_LIMIT_SET_EN = "PAGE_233621_TEM_LIMIT_SET_EN";
    public static final String PAGE_233621_TEM_LIMIT_CHECK_CN = "PAGE_233621_TEM_LIMIT_CHECK_CN";
    public static final String PAGE_233621_TEM_LIMIT_CHECK_EN = "PAGE_233621_TEM_LIMIT_CHECK_EN";
    public static final String PAGE_233621_TEM_ABNORMAL_LIST_CN = "PAGE_233621_TEM_ABNORMAL_LIST_CN";
    public static final String PAGE_233621_TEM_ABNORMAL_LIST_EN = "PAGE_233621_TEM_ABNORMAL_LIST_EN";
    public static final String PAGE_233621_PKBLIST_CN = "PAGE_233621_PKBLIST_CN";
    public static final String PAGE_233621_PKBLIST_EN = "PAGE_233621_PKBLIST_EN";
    public static final String PAGE_233621_PKBOTA_CN = "PAGE_233621_PKBOTA_CN";
    public static final String PAGE_233621_PKBOTA_EN = "PAGE_233621_PKBOTA_EN";
    public static final String PAGE_233621_SPLASH_CN = "PAGE_233621_SPLASH_CN";
    public static final String PAGE_233621_SPLASH_EN = "PAGE_233621_SPLASH_EN";
    public static final String PAGE_233621_WELCOME_CN = "PAGE_233621_WELCOME_CN";
    public static final String PAGE_233621_WELCOME_EN = "PAGE_233621_WELCOME_EN";
    public static final String PAGE_233621_OTA_CN = "PAGE_233621_OTA_CN";
    public static final String PAGE_233621_OTA_EN = "PAGE_233621_OTA_EN";
}
