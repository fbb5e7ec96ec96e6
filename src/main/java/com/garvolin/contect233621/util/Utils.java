package com.garvolin.contect233621.util;

import com.garvolin.library.util.StringUtil;

/**
 * App-side byte helpers.
 */
public class Utils {

    /** Two upper-case hex digits per byte, joined by the separator. */
    public static String formatHexString(byte[] bytes, String separator) {
        // Only a pass-through, so the output follows StringUtil.formatHexString exactly.
        return StringUtil.formatHexString(bytes, separator);
    }
}
