package com.garvolin.library.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;

import javax.crypto.Cipher;

/**
 * String, hex and array-index helpers shared by the app and the device libraries.
 */
public class StringUtil {

    /**
     * Full transformation, so the JVM and Android pick the same padding (a bare "RSA" means
     * PKCS#1 v1.5 on the JVM but no padding on some Android providers).
     */
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Encrypts the text with an X.509 (SubjectPublicKeyInfo) RSA public key given in Base64 and
     * returns the cipher bytes in Base64 (no line breaks).
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        // Base64.DEFAULT also accepts keys that contain line breaks.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 allows at most key bytes minus 11, e.g. 117 bytes of UTF-8 for a 1024-bit
        // key. Longer text throws.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the result on one line.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** Two upper-case hex digits per byte, no separator; "" for null. */
    public static String bytesToHex(byte[] bytes) {
        return formatHexString(bytes, "");
    }

    /** Two upper-case hex digits per byte, joined by the separator; "" for null. */
    public static String formatHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // A null separator means none, the same as "".
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            // Masking stops sign extension, so (byte) 0x9C prints "9C", not "FFFFFF9C".
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /** The byte read as unsigned, 0..255. */
    public static int convert(byte b) {
        // E.g. (byte) -1 gives 255.
        return b & 0xFF;
    }

    /** At least two hex digits; a negative value keeps its sign bits ("ffffff9c"). */
    public static String hex10To16(int value) {
        // E.g. 5 gives "05" and 255 gives "ff".
        return String.format("%02x", value);
    }

    public static String hex10To16(Byte value) {
        // A null Byte throws NullPointerException on unboxing.
        return hex10To16(value.intValue());
    }

    public static String intTohex(int value) {
        return Integer.toHexString(value);
    }

    /**
     * Temperature Measurement value: a flags byte, then an IEEE-11073 32-bit FLOAT (signed 24-bit
     * little-endian mantissa, signed 8-bit exponent).
     */
    public static float getFloatForTemp(byte[] payload) {
        // payload[3] is not masked, so its sign fills the upper bits and makes the mantissa
        // signed. Needs at least 5 bytes. E.g. 6C 0E 00 with exponent FF gives 3692 × 10^-1 =
        // 369.2.
        int mantissa = (payload[1] & 0xFF) | (payload[2] & 0xFF) << 8 | payload[3] << 16;
        // A byte widens with its sign, so 0xFF is exponent -1.
        int exponent = payload[4];
        return (float) (mantissa * Math.pow(10, exponent));
    }

    /** Percentage text of a progress value, e.g. 45.5 -> "45.5%"; two decimals up to 1. */
    public static String getStringForPercentage(Double value) {
        DecimalFormat format = new DecimalFormat();
        // E.g. 0.456 gives "0.46%" and 45.55 gives "45.6%". The separator follows the default
        // locale, and a null value throws on unboxing.
        format.setMaximumFractionDigits(value <= 1.0 ? 2 : 1);
        return format.format(value) + "%";
    }

    /** Index of the first entry equal to value, or -1. */
    public static int getStringArrayIndex(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            // value may be null and then never matches; entries must not be null.
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the first entry equal to value (an Integer), or -1. */
    public static int getIntArrayIndex(int[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            // A value that is not an Integer (a Long, say) never matches.
            if (value instanceof Integer && array[i] == (Integer) value) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the first entry equal to value, or -1. */
    public static int getObjArrayIndex(Object[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            // Entries that are not Integers are skipped.
            if (array[i] instanceof Integer && (Integer) array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
