package com.garvolin.library.util;

import android.os.Build;

/**
 * Phone maker checks.
 */
public class RomUtil {

    /** Huawei / Honor phones (EMUI, HarmonyOS). */
    public static boolean isEmui() {
        // Upper-casing matches "Huawei", "HUAWEI" and "huawei" alike; a null field simply never
        // matches.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase();
        return maker.contains("HUAWEI") || brand.contains("HUAWEI") || brand.contains("HONOR");
    }
}
