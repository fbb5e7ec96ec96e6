package com.garvolin.contect233621.util;

import android.os.Build;

import com.garvolin.contect233621.BuildConfig;

/**
 * App-wide state: the phone and connected-device fields copied into every analytics record, and
 * flags of the connected product. All non-final: screens update them as devices come and go.
 */
public class Constants {
    public static final String CHANNEL_ID = "heart_tem_notify";
    public static final String CHANNEL_NAME = "Sense";
    /** Period of the Lark ANC status poll, in milliseconds. */
    public static final long GETTING_ANC_STATUS_INTERVAL_TIME = 1000;

    /** Phone and app fields of the analytics records. */
    public static String area = "";
    public static String mid = "";
    /** 1 = Android. */
    public static int phoneType = 1;
    /**
     * Filled from the build at class load. Screens may still overwrite any of these fields.
     */
    public static String phoneBrand = Build.BRAND;
    public static String phone = Build.MODEL;
    public static String phoneInfo = "";
    public static String phoneOs = "Android " + Build.VERSION.RELEASE;
    public static String appVersion = BuildConfig.VERSION_NAME;
    public static String oaid = "";

    /** The connected device. */
    public static String deviceType = "";
    public static String firmwareVersion = "";
    public static String blAddress = "";

    /** Whether the stored login token has been checked with the server in this run. */
    public static boolean isCheckToken = false;

    /** Product variants of the connected device. */
    public static boolean IS_EN = false;
    public static boolean IS_HUSH = false;
    public static boolean IS_HUSH_MORE_TOUCH = false;

    /** Lark (USB) feature state read from the headset. */
    public static boolean isFeatureCtrEnabled = false;
    public static boolean isANCDisplayed = false;
    public static boolean isANCEnabled = false;
    public static boolean isAIEnabled = false;
    public static boolean isSVPEnabled = false;

    /** Last hearing-profile payload and preset id sent to the headset. */
    public static byte[] MIMI_BYTES;
    public static byte[] PRESET_ID_VALUE;

    /** Forgets the connected device's state (at app exit). */
    public static void release() {
        deviceType = "";
        firmwareVersion = "";
        blAddress = "";
        IS_EN = false;
        IS_HUSH = false;
        IS_HUSH_MORE_TOUCH = false;
        isFeatureCtrEnabled = false;
        isANCDisplayed = false;
        isANCEnabled = false;
        isAIEnabled = false;
        isSVPEnabled = false;
        MIMI_BYTES = null;
        PRESET_ID_VALUE = null;
    }
}
