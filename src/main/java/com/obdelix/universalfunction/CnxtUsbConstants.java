/*
 * Collects the shared constants for talking to the supported USB devices: device-type and return
 * codes, HID command ids and sizes, ANC mode tags with their display names, tuning limits, sample
 * rates and fixed id pairs. Nearly every field is final; CURRENT_DEVICE_VENDOR_ID and
 * CURRENT_DEVICE_PRODUCT_ID are the only mutable ones and act as process-wide state. CommonUtil
 * reads the mode tags, tuning limits and point from here to convert between UI values and firmware
 * values.
 */
package com.obdelix.universalfunction;

public class CnxtUsbConstants {

    /**
     * freeman board
     */
    public static final String FREEMAN = "Freeman";
    public static final String FREEMAN2 = "Freeman2";
    // cape board
    public static final String FREEMAN3 = "Freeman3";
    public static final String WHEELER = "Wheeler";
    public static final String WHEELER2 = "Wheeler2";

    /**
     * Device-type codes: the Freeman family uses 101 to 103 and the Wheeler family 111 and 112, so
     * the tens digit tells the family apart; the unknown type is negative and outside both ranges.
     */
    public static final int USB_DEVICE_TYPE_UNKNOWN = -101;
    public static final int USB_DEVICE_TYPE_FREEMAN = 101;
    public static final int USB_DEVICE_TYPE_FREEMAN2 = 102;
    public static final int USB_DEVICE_TYPE_FREEMAN3 = 103;
    public static final int USB_DEVICE_TYPE_WHEELER = 111;
    public static final int USB_DEVICE_TYPE_WHEELER2 = 112;

    /* Error Code */
    public static final int RC_SUCCESS = 0;

    /**
     * Every failure code is negative, from -1001 to -1009, so a test for a value below zero
     * separates any failure from RC_SUCCESS.
     */
    public static final int RC_GENERIC_FAILURE = -1001;
    public static final int RC_DEVICE_NOT_FOUND = -1002;
    public static final int RC_DEVICE_NOT_READY = -1003;
    public static final int RC_INVALID_INDEX = -1004;
    public static final int RC_INVALID_PARAMETER = -1005;
    public static final int RC_READ_ERROR = -1006;
    public static final int RC_WRITE_ERROR = -1007;
    public static final int RC_INVALID_FIRMWARE_IMAGE_FILE = -1008;
    public static final int RC_FEATURE_NOT_IMPLEMENTED = -1009;

    public static final int HID_CMD_DATA_MAX_LENGTH = 62;
    public static final int HID_CMD_REPORT_ID_F3 = 0x01;

    /**
     * Control command manager
     */
    public static final int CONTROL_MGR_GET_VERSION = 0x0103;
    /**
     * The three get commands (GET_VERSION, GET_PARAMETER_VALUE, GET_TUNED_MODES) all have bit
     * 0x0100 set, and SET_PARAMETER_VALUE is the GET_PARAMETER_VALUE id with that bit cleared.
     */
    public static final int CONTROL_MGR_GET_PARAMETER_VALUE = 0x015A;
    public static final int CONTROL_MGR_SET_PARAMETER_VALUE = 0x005A;
    public static final int CONTROL_MGR_GET_TUNED_MODES = 0x0155;
    /**
     * Holds the same value, 0x005A, as CONTROL_MGR_SET_PARAMETER_VALUE.
     */
    public static final int EVENT_PAR_COMMAND_INDEX = 0x005A;
    public static final int EXECUTE_CMD_TIME_OUT = 1000; //1000ms

    /**
     * Event ids
     */
    public static final int EVENT_PAR_CUSTOM_0 = 0x0040;
    public static final int EVENT_PAR_CUSTOM_1 = 0x0054;

    public static final int CNXT_STRING_INDEX_DEVICE_ID = 0x0029;
    /**
     * The Freeman id strings differ only in their version suffix.
     */
    public static final String FREEMAN_ID_STRING_V01 = "FREEMAN_V01.02.00.00";
    public static final String FREEMAN_ID_STRING_V02 = "FREEMAN_V02.00.00.00";
    public static final String FREEMAN_ID_STRING_V03 = "FREEMAN_V03.00.00.01";
    public static final String FREEMAN_ID_STRING_V0301 = "FREEMAN_V03.01.00.00";
    /**
     * FREEMAN3_ID_STRING, WHEELER_ID_STRING and WHEELER_KEY_STR all hold the same text, so a match
     * against one of them cannot tell those boards apart.
     */
    public static final String FREEMAN3_ID_STRING = "CAPE";
    public static final String WHEELER_ID_STRING = "CAPE";

    public static final String[] FREEMAN3_FW_VERSION = new String[]{ "7.49.0.0" };

    /**
     * These two are the only non-final fields here; any code can overwrite them at run time, so
     * every reader sees whichever device ids were stored last.
     */
    public static String CURRENT_DEVICE_VENDOR_ID = "";
    public static String CURRENT_DEVICE_PRODUCT_ID = "";

    /**
     * Current support for 5: Office/Metro/Airplane/Outdoor/Cafe
     */
    public static final int ANC_TUNING_TYPE = 0;
    /**
     * Selector passed as sliderType to CommonUtil.convertGainIndex: 0 picks the ANC formula and 1
     * the AF formula.
     */
    public static final int AF_TUNING_TYPE = 1;

    /**
     * Four-letter mode tags; CommonUtil.getModeDisplayName maps all of them except the ZFT and WNR
     * tags to the DISPLAYNAME_* strings below.
     */
    public static final String ANC_MODE_AIRP = "AIRP";
    public static final String ANC_MODE_METR = "METR";
    public static final String ANC_MODE_OFFI = "OFFI";
    public static final String ANC_MODE_OUTD = "OUTD";
    public static final String ANC_MODE_CAFE = "CAFE";

    /**
     * Field-test tags; getModeDisplayName has no case for them, so they display as an empty
     * string.
     */
    public static final String ANC_MODE_ZFT1 = "ZFT1";
    public static final String ANC_MODE_ZFT2 = "ZFT2";
    public static final String ANC_MODE_ZFT3 = "ZFT3";
    public static final String ANC_MODE_ZFT4 = "ZFT4";
    public static final String ANC_MODE_ZFT5 = "ZFT5";
    public static final String ANC_MODE_ZFT6 = "ZFT6";
    public static final String ANC_MODE_ZFT7 = "ZFT7";
    public static final String ANC_MODE_ZFT8 = "ZFT8";
    public static final String ANC_MODE_ZFT9 = "ZFT9";
    public static final String ANC_MODE_ZFTA = "ZFTA";

    public static final String ANC_MODE_SVP0 = "SVP0";
    public static final String ANC_MODE_SVP1 = "SVP1";
    public static final String ANC_MODE_WNR0 = "WNR0";
    public static final String ANC_MODE_WNR1 = "WNR1";

    public static final String ANC_MODE_ZWIS = "ZWIS";

    public static final String ANC_MODE_AD00 = "AD00";
    public static final String ANC_MODE_AD01 = "AD01";
    public static final String ANC_MODE_AD02 = "AD02";
    public static final String ANC_MODE_AD03 = "AD03";
    public static final String ANC_MODE_AD04 = "AD04";
    public static final String ANC_MODE_AD05 = "AD05";

    public static final String DISPLAYNAME_ZWIS = "Whisper";
    public static final String DISPLAYNAME_SVP0 = "SVP Disabled";
    public static final String DISPLAYNAME_SVP1 = "ANC Disabled";

    public static final String DISPLAYNAME_OFFI = "Office";
    public static final String DISPLAYNAME_METR = "Metro";
    public static final String DISPLAYNAME_AIRP = "Airplane";
    public static final String DISPLAYNAME_OUTD = "Outdoor";
    public static final String DISPLAYNAME_CAFE = "Cafe";

    /**
     * AD00 and AD01 share one display name; AD02 to AD05 carry AI levels 0 to 3, the same span as
     * ANC_LEVEL_MIN to ANC_LEVEL_MAX.
     */
    public static final String DISPLAYNAME_AD00 = "ANC Enabled";
    public static final String DISPLAYNAME_AD01 = "ANC Enabled";
    public static final String DISPLAYNAME_AD02 = "ANC Enabled, AI Enabled, AI level is 0";
    public static final String DISPLAYNAME_AD03 = "ANC Enabled, AI Enabled, AI level is 1";
    public static final String DISPLAYNAME_AD04 = "ANC Enabled, AI Enabled, AI level is 2";
    public static final String DISPLAYNAME_AD05 = "ANC Enabled, AI Enabled, AI level is 3";
	
    /*Disable feild test mode*/
    public static final boolean IS_FIELD_TEST = false;

    /**
     * Order matters: each tag's position here equals its ANC_MODE_INDEX_* value, e.g. OFFI sits at
     * index 2 and ANC_MODE_INDEX_OFFI is 2.
     */
    public static final String[] ANC_MODE_ARRAY = new String[]{ANC_MODE_AIRP, ANC_MODE_METR, ANC_MODE_OFFI,
            ANC_MODE_OUTD, ANC_MODE_CAFE};

    /* Field test ANC mode array*/
    public static final String[] ANC_MODES_FIELD_TEST_ARRAY = new String[]{ANC_MODE_ZFT1, ANC_MODE_ZFT2,
            ANC_MODE_ZFT3, ANC_MODE_ZFT4, ANC_MODE_ZFT5, ANC_MODE_ZFT6, ANC_MODE_ZFT7, ANC_MODE_ZFT8, ANC_MODE_ZFT9,
            ANC_MODE_ZFTA};

    public static final int ANC_MODE_INDEX_AIRP = 0;
    public static final int ANC_MODE_INDEX_METR = 1;
    public static final int ANC_MODE_INDEX_OFFI = 2;
    public static final int ANC_MODE_INDEX_OUTD = 3;
    public static final int ANC_MODE_INDEX_CAFE = 4;

    /**
     * Both values lie above the mode indices 0 to 4, so they never collide with them.
     */
    public static final int NOISE_REDUCTION_ZWIS = 6;
    public static final int NOISE_REDUCTION_SVP = 5;

    /**
     * Band indices are inclusive: 0 to 4 gives five bands on Freeman, 0 to 9 gives ten on FREEMAN3
     * and Wheeler.
     */
    public static final int MINI_BAND_INDEX = 0;
    /* should add number after adding device that has more EQ bands; freeman = 4, cape = 9; */
    public static final int MAX_BAND_INDEX_FREEMAN = 4;
    public static final int MAX_BAND_INDEX_FREEMAN3 = 9;
    public static final int MAX_BAND_INDEX_WHEELER = 9;

    public static final int BIT_WIDTH_16 = 16;
    public static final int BIT_WIDTH_24 = 24;

    public static final int SAMPLERATE_96000 = 96000;
    public static final int SAMPLERATE_48000 = 48000;
    public static final int SAMPLERATE_44100 = 44100;
    public static final int DEFAULT_SAMPLERATE = 48000;

    public static final int ANC_LEVEL_MAX = 3;
    public static final int ANC_LEVEL_MIN = 0;

    /**
     * Limits used by CommonUtil.convertGainIndex: an ANC slider value of -30 or 30 maps to index 0
     * or 126, and an AF value of -40 or 120 maps to 0 or 126, with 63 in the middle for both.
     */
    public static final int ANC_TUNING_MAX_GAIN = 30;
    public static final int AF_TUNING_MAX_GAIN = 40;
    /**
     * The ±6.0 dB bounds map, through CommonUtil.formatBandGainValue with point 6 (a scale of 64),
     * to firmware values 32 and 127, while 0 dB gives 64.
     */
    public static final double MIN_TUNING = -6.0;
    /* point used in formatBandGainValue */
    public static final int point = 6;
    /* maximum gain allowed for comparison */
    public static final double MAX_TUNING = 6.0;
    /* for percentage calculation */
    public static final int MAX_TUNING_VALUE_Y = 6;
    public static final int MIN_TUNING_VALUE_Y = -6;

    /* maximum length for hid command */
    public static final int MAX_COMMAND_SIZE = 13;

    public static final String UNKNOWN = "Unknown";

    /**
     * Rows pair an index with a rate in hertz; the first column equals the row position, so
     * SAMPLE_RATE_ARRAY[i][1] is the rate for code i.
     */
    public static final int[][] SAMPLE_RATE_ARRAY = {
            {0,  8000}, {1,  16000}, {2,  24000}, {3,  32000}, {4,  44000},
            {5,  48000}, {6,  96000}, {7,  192000}, {8,  384000}
    };

    public static final String FREEMAN3_FM_RADIO = "31983";

    /**
     * Default coefficient set in which B0 is the only non-zero coefficient, 16384 being 2^14.
     */
    public static class DEFAULT_COEFFICIENT {
        public static final int B0 = 16384; // 0x4000
        public static final int B1 = 0;
        public static final int B2 = 0;
        public static final int A1 = 0;
        public static final int A2 = 0;
        public static final int Gain = 3;
    }

    public static final String SMART_VOICE_PICKUP = "SVP";
    public static final String WHISPER_VOICE_PICKUP = "Whisper";
    public static final String CTRL = "CTRL";

    public static final String FREEMAN_KEY_STR = "FREEMAN";
    public static final String WHEELER_KEY_STR = "CAPE";

    /**
     * Each row holds one id pair as four-hex-digit strings; both tables share the same second
     * value.
     */
    public static final String[][] FREEMAN1_PID_VID = {
            {"1494", "0572"}
    };

    public static final String[][] WHEELER1_PID_VID = {
            {"1A08", "0572"}
    };

}
