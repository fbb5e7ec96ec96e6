/*
 * Static helpers that convert between raw device data and app values: little-endian byte
 * unpacking, decibel gain to and from the 2^point fixed scale, slider positions to firmware gain
 * indices, Q31, Q23 and Q8.23 fixed point to and from float, ANC mode tags and indices to display
 * text, and an XML resource of device ids into a map. The methods share no state and read their
 * limits and tags from CnxtUsbConstants. Pairs such as formatBandGainValue with
 * getOriginalGainValue, and Q31_T with FLOAT_FROM_Q31_T, are inverses up to rounding.
 */
package com.obdelix.universalfunction;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * Reparse 4 little-endian bytes to int
     *
     * @param bytes
     * @param startIndex
     * @return int value
     */
    public static int formatByteToInt(byte[] bytes, int startIndex) {
        // The byte at startIndex is least significant; each byte is masked to 0 to 255 before
        // shifting so sign extension cannot spill into higher bits, e.g. {0x78,0x56,0x34,0x12}
        // gives 0x12345678. A top byte of 0x80 or more yields a negative int, and startIndex+3
        // must be inside the array.
        return bytes[startIndex] & 0x000000FF | (bytes[startIndex + 1] & 0x000000FF) << 8
                | (bytes[startIndex + 2] & 0x000000FF) << 16 | (bytes[startIndex + 3] & 0x000000FF) << 24;
    }

    /**
     * Reparse 3 little-endian bytes to int
     *
     * @param bytes
     * @param startIndex
     * @return int value
     */
    public static int formatByte24bit_to_16bit(byte[] bytes, int startIndex) {
        // Same little-endian order over three bytes with no sign extension, so the result always
        // lies in 0 to 0xFFFFFF, e.g. {0xFF,0xFF,0xFF} gives 16777215 rather than -1.
        return bytes[startIndex] & 0x000000FF | (bytes[startIndex + 1] & 0x000000FF) << 8 | (bytes[startIndex + 2] & 0x000000FF) << 16;
    }

    /**
     * The value is assembled with the same int arithmetic as formatByteToInt and only widened to
     * long on return.
     */
    public static long formatByteToLong(byte[] bytes, int startIndex) {
        return bytes[startIndex] & 0x000000FF | (bytes[startIndex + 1] & 0x000000FF) << 8
                | (bytes[startIndex + 2] & 0x000000FF) << 16 | (bytes[startIndex + 3] & 0x000000FF) << 24;

    }

    /**
     * Translate String to byteArray
     *
     * @param string
     * @return
     */
    public static byte[] stringToByteArray(String string) {
        // Copies the bytes of the platform default charset (UTF-8 on Android); getBytes() encodes
        // the string again on every call, and a null string throws NullPointerException.
        byte[] b = new byte[string.getBytes().length];
        for (int i = 0; i < string.getBytes().length; i++) {
            b[i] = string.getBytes()[i];
        }
        return b;
    }

    /**
     * In case of value type of Double type, only first two digital accuracy
     *
     * @param value
     * @return double
     */
    public static double formatDecimal(float value) {
        // new BigDecimal(float) takes the exact binary value of the float, so half-up rounding
        // acts on that value; 1.125f is exact in binary and becomes 1.13.
        return Double.valueOf(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /* translate two bytes into a integer
     * byte[0]: bit 7 - 0 byte[1]: bit 15 - 8
     */
    public static int from2ByteToInt(byte[] b, int startIndex) {
        // The result is unsigned, 0 to 65535, e.g. {0x34,0x12} gives 0x1234.
        return b[startIndex] & 0x000000FF | (b[startIndex + 1] & 0x000000FF) << 8;
    }

    /* translate to Freeman3 API */
    public static double getOriginalGainValue(int gainInIndex) {
        // Inverse of formatBandGainValue: divides by 2^point (64) and converts the ratio to
        // decibels, so 64 gives 0 dB, 128 about 6.02 dB and 32 about -6.02 dB, while 0 gives
        // negative infinity.
        return 20 * Math.log10(gainInIndex / Math.pow(2.0, CnxtUsbConstants.point));
    }

    public static int formatBandGainValue(double gain) {

        int temp;
        BigDecimal decimalGain = new BigDecimal(gain);

        // Rounding to two decimals first means any two inputs that agree to two places produce the
        // same index.
        decimalGain = decimalGain.setScale(2, BigDecimal.ROUND_HALF_UP);

        gain = decimalGain.doubleValue();
        // Turns decibels into a linear ratio; for example 6 dB gives about 1.995.
        double floatPointGain = Math.pow(10.0, gain / 20);

        if (floatPointGain < 0) {
            temp = (int) (Math.pow(2.0, CnxtUsbConstants.point) * 2.0 + Math.floor(floatPointGain * Math.pow(2.0,
                    CnxtUsbConstants.point)));

        } else {
            // Scales the ratio by 2^point (64) and truncates: 0 dB gives 64, 6 dB gives
            // floor(127.7) = 127, and -6 dB gives 32.
            temp = (int) Math.floor(floatPointGain * Math.pow(2.0, CnxtUsbConstants.point));
        }
        return temp;
    }

    /**
     * Get display name (string) for tunedmode
     *
     * @param tunedMode
     * @return
     */
    public static String getModeDisplayName(String tunedMode) {
        String displayName = "";
        // A String switch compares with equals and throws NullPointerException for null; any tag
        // without a case, such as the ZFT and WNR tags, returns the empty string set above.
        switch (tunedMode) {
            case CnxtUsbConstants.ANC_MODE_OFFI:
                displayName = CnxtUsbConstants.DISPLAYNAME_OFFI;
                break;
            case CnxtUsbConstants.ANC_MODE_METR:
                displayName = CnxtUsbConstants.DISPLAYNAME_METR;
                break;
            case CnxtUsbConstants.ANC_MODE_AIRP:
                displayName = CnxtUsbConstants.DISPLAYNAME_AIRP;
                break;
            case CnxtUsbConstants.ANC_MODE_OUTD:
                displayName = CnxtUsbConstants.DISPLAYNAME_OUTD;
                break;
            case CnxtUsbConstants.ANC_MODE_CAFE:
                displayName = CnxtUsbConstants.DISPLAYNAME_CAFE;
                break;
            case CnxtUsbConstants.ANC_MODE_ZWIS:
                displayName = CnxtUsbConstants.DISPLAYNAME_ZWIS;
                break;
            case CnxtUsbConstants.ANC_MODE_SVP0:
                displayName = CnxtUsbConstants.DISPLAYNAME_SVP0;
                break;
            case CnxtUsbConstants.ANC_MODE_SVP1:
                displayName = CnxtUsbConstants.DISPLAYNAME_SVP1;
                break;
            case CnxtUsbConstants.ANC_MODE_AD00:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD00;
                break;
            case CnxtUsbConstants.ANC_MODE_AD01:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD01;
                break;
            case CnxtUsbConstants.ANC_MODE_AD02:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD02;
                break;
            case CnxtUsbConstants.ANC_MODE_AD03:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD03;
                break;
            case CnxtUsbConstants.ANC_MODE_AD04:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD04;
                break;
            case CnxtUsbConstants.ANC_MODE_AD05:
                displayName = CnxtUsbConstants.DISPLAYNAME_AD05;
                break;
            default:
                break;
        }
        return displayName;
    }

    /**
     * Get XML information for usb device
     * @param context
     * @param resId
     * @return map
     */
    public static Map<String, Object> getDeviceIdFromXMLConfig(Context context, int resId) {
        // The result is keyed by each device element's device_name attribute, with a
        // List<DeviceId> built from its usb_device children as the value; it stays null until the
        // START_DOCUMENT event is seen.
        Map<String, Object> deviceMap = null;
        XmlResourceParser parser = null;
        parser = context.getResources().getXml(resId);
        String key = "";
        DeviceId deviceId = null;
        List<DeviceId> list = null;

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        deviceMap = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("device")) {
                            key = parser.getAttributeValue(null, "device_name");
                            // A fresh list is made for each device element, so usb_device elements
                            // must sit inside one; elsewhere list is null and the add at the
                            // usb_device end tag throws.
                            list = new ArrayList<>();
                        } else if (name.equals("usb_device")) {
                            deviceId = new DeviceId();
                            String vendorId = parser.getAttributeValue(null, "vendor_id");
                            String productId = parser.getAttributeValue(null, "product_id");
                            deviceId.setVendorId(vendorId);
                            deviceId.setProductId(productId);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String endName = parser.getName();
                        if (endName.equals("usb_device")) {
                            list.add(deviceId);
                            deviceId = null;
                        } else if (endName.equals("device")) {
                            // A later device with the same device_name replaces the earlier list.
                            deviceMap.put(key, list);
                            list = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // On a parse or read error the stack trace is printed and the map built so far is
            // returned, possibly incomplete.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceMap;
    }

    /**
     *  convert ui param to firmware param
     *
     * @param sliderVlaue
     * @param sliderType
     * @return
     */
    public static int convertGainIndex(float sliderVlaue, int sliderType) {
        int finalGainInIndex = 0;
        if (sliderType == CnxtUsbConstants.ANC_TUNING_TYPE) {
            // ANC maps -30..30 linearly onto 0..126 with 0 at 63; e.g. 15 gives 63*15/30+63 =
            // 94.5, which the int cast truncates to 94.
            finalGainInIndex = (int) (63 * sliderVlaue / CnxtUsbConstants.ANC_TUNING_MAX_GAIN + 63);
        } else if (sliderType == CnxtUsbConstants.AF_TUNING_TYPE) {
            // AF shifts by 40 and divides by 80, so -40 gives 0, 40 gives 63 and 120 gives 126,
            // while 0 gives 31.5, truncated to 31.
            finalGainInIndex = (int) (63 * (sliderVlaue - CnxtUsbConstants.AF_TUNING_MAX_GAIN) / (CnxtUsbConstants.AF_TUNING_MAX_GAIN *
                    2) + 63);
        }
        // The value is already an int here, so Math.round leaves it unchanged; a sliderType other
        // than the two constants returns 0.
        return Math.round(finalGainInIndex);
    }

    /**
     * Q31 fixed point to float
     */
    public static float FLOAT_FROM_Q31_T(long q31) {
        // ((long) 2) << 30 is 2^31, so 0x40000000 gives 0.5 and 0x7fffffff gives just under 1.0.
        float f;
        /* q31 >> 31; value is q31 as floating point (-1.0 <= val < 1.0) */
        f = (float) q31 * (float) (1. / (((long) 2) << 30));
        return f;
    }

    /**
     * Q23 value stored left-shifted by 8 bits to float
     */
    public static float FLOAT_FROM_Q23_T(long q23) {
        // Uses the same 2^31 divisor as FLOAT_FROM_Q31_T because the Q23 value carries an 8-bit
        // left shift; Q23_T(0.5) = 0x40000000 comes back as 0.5.
        float f;
        /* (q23 << 8) >> 31; value as floating point (-1.0 <= val < 1.0) */
        f = (float) q23 * (float) (1. / (((long) 2) << 30));
        return f;
    }

    /**
     * Q8.23 fixed point to float
     */
    public static float FLOAT_FROM_Q8_23_T(long q8_23) {
        // Divides by 2^23, so 0x800000 gives 1.0 and 0x40000000 gives 128.0.
        float f;
        /* q23 >> 23; value is q23 as floating point (-256.0 <= val < 256.0) */
        f = (float) q8_23 * (float) (1. / (1 << 23));
        return f;
    }

    /**
     * Convert float in range [ -1, 1 )
     *
     * @param r
     * @return
     */
    public static long Q31_T(float r) {
        long l;
        // Inputs at or above 1.0, or below -1.0, saturate to the 32-bit patterns 0x7fffffff and
        // 0x80000000 held in a long; between them r is scaled by 2^31 in float arithmetic, so 0.5
        // gives 0x40000000 and only about 24 significant bits survive.
        if (r >= 1.0f) {
            l = 0x7fffffffL;
        } else if (r < -1.0f) {
            l = 0x80000000L;
        } else {
            l = ((long) (r * 2.0f * (((long) 1) << 30)));
            l = (l << 0);
        }
        return l;
    }

    /**
     * Convert float in range [ -1, 1 )
     *
     * @param r
     * @return
     */
    public static long Q23_T(float r) {
        long l;
        if (r >= 1.0f) {
            l = 0x7fffffffL;
        } else if (r < -1.0f) {
            l = 0x80000000L;
        } else {
            // Scales by 2^23 and then shifts left by 8, so 0.5 gives 0x400000 << 8 = 0x40000000,
            // the layout FLOAT_FROM_Q23_T expects.
            l = ((long) (r * (1 << 23)));
            l = (l << 8);
        }
        return l;
    }

    /**
     * Same saturation scheme, but at ±256.0 and with no shift: 1.5 gives 1.5 * 2^23 = 0xC00000,
     * which FLOAT_FROM_Q8_23_T turns back into 1.5.
     */
    public static long Q8_23_T(float r) {
        long l;
        if (r >= 256.0f) {
            l = 0x7fffffffL;
        } else if (r < -256.0f) {
            l = 0x80000000L;
        } else {
            l = ((long) (r * (1 << 23)));
            l = (l << 0);
        }
        return l;
    }

    /**
     * Get current ANC mode from cache
     *
     * @param modeCache
     * @return
     */
    public static String getModeByIndex(int modeCache) {
        String mode = "";
        // Maps mode indices back to their tags; any index outside the four cases returns the empty
        // string.
        switch (modeCache) {
            case CnxtUsbConstants.ANC_MODE_INDEX_OFFI:
                mode = CnxtUsbConstants.ANC_MODE_OFFI;
                break;
            case CnxtUsbConstants.ANC_MODE_INDEX_OUTD:
                mode = CnxtUsbConstants.ANC_MODE_OUTD;
                break;
            case CnxtUsbConstants.ANC_MODE_INDEX_METR:
                mode = CnxtUsbConstants.ANC_MODE_METR;
                break;
            case CnxtUsbConstants.ANC_MODE_INDEX_AIRP:
                mode = CnxtUsbConstants.ANC_MODE_AIRP;
                break;
            default:
                break;
        }
        return mode;
    }

    /**
     * used for freeman3.0
     *
     * @param index
     * @return
     */
    public static int shiftEQBandForFreeman3(int index) {
        // Adds 5, so indices 0 to 4 become 5 to 9, ending at MAX_BAND_INDEX_FREEMAN3.
        return index + 5;
    }
}
