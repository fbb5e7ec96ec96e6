/*
 * Static helpers for the headset code with no shared state, callable in any order. They cover
 * little-endian byte decoding, mode code to label lookups, dB to linear gain conversion for EQ,
 * and parsing of the device id XML resource. Clamped float to fixed-point conversions and their
 * inverses complete the set.
 */
package com.obdelix.cnxtusbcheadset;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class CommonUtil {
    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Reads four bytes at offset as a little-endian int, so {0x01,0x02,0x03,0x04} gives
     * 0x04030201. Each byte is masked with 0xFF so none sign-extends, and offset+3 must lie inside
     * the array or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static int formatByteToInt(byte[] content, int offset) {
        int value = 0;
        value = content[0 + offset] & 0xFF | (content[1 + offset] & 0xFF) << 8 | (
                content[2 + offset] & 0xFF) << 16 | (content[3 + offset] & 0xFF) << 24;
        return value;
    }

    /**
     * Assembles three little-endian bytes into a value from 0 to 0xFFFFFF with no sign extension,
     * so {0xFF,0xFF,0xFF} gives 16777215, not -1.
     */
    public static int formatByte24bit_to_16bit(byte[] content, int offset) {
        int result = 0;
        result = (content[0 + offset]) & 0xFF | (content[1 + offset] & 0xFF) << 8 | (
                content[2 + offset] & 0xFF) << 16;
        return result;
    }

    /**
     * The shifts are done in int and only then widened, so a top byte of 0x80 or more gives a
     * negative result equal to formatByteToInt's; {0,0,0,0x80} gives -2147483648.
     */
    public static long formatByteToLong(byte[] content, int offset) {
        long value = 0;
        value = content[0 + offset] & 0xFF | (content[1 + offset] & 0xFF) << 8 | (
                content[2 + offset] & 0xFF) << 16 | (content[3 + offset] & 0xFF) << 24;
        return value;
    }

    /**
     * return a int from two byte, beginning position in byte array is specified with offset.
     */
    public static int from2ByteToInt(byte[] data, int offset) {
        int ret = 0;
        // Low byte first: {0x34,0x12} gives 0x1234, which is 4660.
        ret = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
        return ret;
    }

    /**
     * Unknown codes give an empty string, and a null mode throws NullPointerException from the
     * String switch.
     */
    public static String getModeDisplayName(String mode) {
        String displayModeName = "";
        switch (mode) {
            case "AD01":
            case "AD00":
                displayModeName = "ANC Enabled";
                break;
            case "AIRP":
                displayModeName = "Airplane";
                break;
            case "METR":
                displayModeName = "Metro";
                break;
            case "OFFI":
                displayModeName = "Office";
                break;
            case "CAFE":
                displayModeName = "Cafe";
                break;
            case "OUTD":
                displayModeName = "Outdoor";
                break;
            case "ZWIS":
                displayModeName = "Whisper";
                break;
            case "AD02":
                displayModeName = "ANC Enabled, AI Enabled, AI level is 0";
                break;
            case "AD03":
                displayModeName = "ANC Enabled, AI Enabled, AI level is 1";
                break;
            case "AD04":
                displayModeName = "ANC Enabled, AI Enabled, AI level is 2";
                break;
            case "AD05":
                displayModeName = "ANC Enabled, AI Enabled, AI level is 3";
                break;
            case "SVP0":
                displayModeName = "SVP Disabled";
                break;
            case "SVP1":
                displayModeName = "ANC Disabled";
                break;
            default:
                break;
        }
        return displayModeName;
    }

    /**
     * Copies the bytes of s in the platform default charset, so the result has the same content as
     * s.getBytes().
     */
    public static byte[] stringToByteArray(String s) {
        byte[] bytes = new byte[s.getBytes().length];
        for (int i = 0; i < s.getBytes().length; i++) {
            bytes[i] = s.getBytes()[i];
        }
        return bytes;
    }

    // for EQ settings

    /**
     * the format of the gain is double
     */

    public static int formatBandGainValue(double gain) {
        BigDecimal b_gain = new BigDecimal(gain);
        // Rounds the dB gain half-up to two decimals, converts it to a linear amplitude
        // 10^(gain/20), then scales by 64 and floors. So 6.0 dB gives 1.995*64 = 127.7, hence 127,
        // and 0 dB gives 64.
        gain = b_gain.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double gain_format = Math.pow(10, gain / 20);
        int digital = 0;
        if (gain_format < 0) {
            digital = (int) (Math.floor(gain_format * Math.pow(2, 6)) + Math.pow(2, 6) * 2);
        } else {
            digital = (int) (Math.floor(gain_format * Math.pow(2, 6)));
        }
        return digital;
    }

    /**
     * Inverse of formatBandGainValue, computed as 20*log10(digitGain/64): 127 gives about 5.95 dB
     * and 64 gives 0. A digitGain of 0 gives negative infinity.
     */
    public static double getOriginalGainValue(int digitGain) {
        double result;
        result = 20 * Math.log10((double) digitGain / Math.pow(2, 6));
        return result;
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value, and the rounding sees it: 1.005f
     * is stored as 1.00499999... and becomes 1.0, not 1.01.
     */
    public static double formatDecimal(float fp) {
        BigDecimal b = new BigDecimal(fp);
        double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f;
    }

    /**
     * Maps each <device device_name=...> element to a list of DeviceId objects built from its
     * <usb_device vendor_id=... product_id=...> children, with the ids kept as strings. A repeated
     * device name replaces the earlier list. A parse or read error is printed, and the map built
     * so far is returned, which is null if START_DOCUMENT was never handled.
     */
    public static Map<String, Object> getDeviceIdFromXMLConfig(Context context, int resourceId) {
        XmlResourceParser xmlResourceParser = context.getResources().getXml(resourceId);
        Map<String, Object> deviceMap = null;
        try {
            List<DeviceId> deviceIdList = null;
            DeviceId deviceId = null;
            String deviceName = "";
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        deviceMap = new HashMap<>();
                        break;
                    case XmlResourceParser.START_TAG:
                        String startTagName = xmlResourceParser.getName();
                        if (startTagName.equals("device")) {
                            // get the device name
                            deviceName = xmlResourceParser.getAttributeValue(null, "device_name");
                            deviceIdList = new ArrayList<>();
                        } else if (startTagName.equals("usb_device")) {
                            deviceId = new DeviceId();
                            String vendorId = xmlResourceParser.getAttributeValue(null, "vendor_id");
                            String productId = xmlResourceParser.getAttributeValue(null, "product_id");
                            deviceId.setVendorId(vendorId);
                            deviceId.setProductId(productId);
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        String endTagName = xmlResourceParser.getName();
                        if (endTagName.equals("usb_device")) {
                            // The DeviceId is added on its end tag, after its attributes were
                            // already set at the start tag.
                            deviceIdList.add(deviceId);
                            deviceId = null;
                        } else if (endTagName.equals("device")) {
                            deviceMap.put(deviceName, deviceIdList);
                            deviceIdList = null;
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceMap;
    }

    // convert result coeffs of EQ
    public static EQBandParam convertCoeffToParameters() {
        // Converts one fixed coefficient set at a 48000 Hz sample rate with Qfactor 24 through the
        // native converter; returns null when the native call reports a nonzero code.
        CX2070xBandEQCoeffs mCoefs = new CX2070xBandEQCoeffs();
        mCoefs.B0 = 0x4000;
        mCoefs.B1 = 0;
        mCoefs.B2 = 0;
        mCoefs.A0 = 0;
        mCoefs.A1 = 0;
        mCoefs.Gain = 3;

        Eq2Coeff mEq2Coeff = new Eq2Coeff();

        EQBandParam mParams = mEq2Coeff.CxAudioConvertCoeffs2EqParams(48000, mCoefs, 24);
        if (mParams == null) {
            Log.e(TAG, "convertCoeffToParameters: eqParam is null");
            return null;
        }
        return mParams;
    }

    /**
     * Clamps to [-1, 1) and scales by 2^31, so 0.5 gives 1073741824 and -0.25 gives -536870912.
     * Inputs at or above 1 give 0x7fffffff, and inputs below -1 give 0x80000000 as the positive
     * long 2147483648. The multiply is done in float, so the product carries at most float
     * precision.
     */
    public static long Q31_T(float value) {
        if (value >= 1.0f) {
            return 0x7fffffffL;
        } else if (value < -1.0f) {
            return 0x80000000L;
        } else {
            value *= 0x80000000L;
            return (long) value;
        }
    }

    /**
     * Same clamping scheme with limits of plus or minus 256 and a scale of 2^23, so 1.5 gives
     * 12582912.
     */
    public static long Q8_23_T(float val) {
        if (val >= 256.0f) {
            return 0x7fffffffL;
        } else if (val < -256.0f) {
            return 0x80000000L;
        } else {
            val *= 0x800000L;
            return (long) val;
        }
    }

    /**
     * Scales by 2^23 in double, truncates, then multiplies by 256, so the low 8 bits are always
     * zero: 0.5 gives 4194304 * 256 = 1073741824.
     */
    public static long Q23_T(float val) {
        if (val >= 1.0f) {
            return 0x7fffffffL;
        } else if (val < -1.0f) {
            return 0x80000000L;
        } else {
            long Aux = (long) ((double) val * 0x800000L);
            Aux *= 0x100;
            return Aux;
        }
    }

    /**
     * Multiplies by 2^-31, undoing Q31_T, so 1073741824 gives 0.5.
     */
    public static float FLOAT_FROM_Q31_T(long val) {
        return (float) ((float) val * 4.656612873077392578125e-10);
    }

    /**
     * Uses the same 2^-31 scale because Q23_T leaves its result shifted left by 8, at the Q31
     * scale.
     */
    public static float FLOAT_FROM_Q23_T(long val) {
        return (float) ((float) val * 4.656612873077392578125e-10);
    }

    public static float FLOAT_FROM_Q8_23_T(long val) {
        // 9.5367431640625e-7  = 2^-20
        // 1.1920928955078125e-7 = 2^-23
        return (float) ((float) val * 1.1920928955078125e-7);
    }

    /**
     * Indexes 0 to 3 give mode codes that getModeDisplayName can label; any other index gives an
     * empty string.
     */
    public static String getModeByIndex(int index) {
        String mode = "";
        switch (index) {
            case 0:
                mode = "AIRP";
                break;
            case 1:
                mode = "METR";
                break;
            case 2:
                mode = "OFFI";
                break;
            case 3:
                mode = "OUTD";
                break;
        }

        return mode;
    }

    public static int shiftEQBandForFreeman3(int band) {
        // Band 0 becomes 5 and band 3 becomes 8.
        int shiftBand = band + 5;
        return shiftBand;
    }
}
