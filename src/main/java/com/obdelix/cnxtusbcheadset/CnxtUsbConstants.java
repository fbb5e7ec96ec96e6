/*
 * Holds constants shared by the headset code: device type codes, ANC mode tags and their display
 * names, firmware ID strings, sample rates, tuning and level ranges, and return codes. Every field
 * is final except the two CURRENT_DEVICE_* strings. Some tables must be read together; for
 * example, ANC_MODE_ARRAY positions match the ANC_MODE_INDEX_* values.
 */
package com.obdelix.cnxtusbcheadset;

public class CnxtUsbConstants {
  /**
   * Equals the vendor ID "0572" that appears in the PID/VID tables below.
   */
  private static final int CNXT_DEVICE_VENDER_ID = 0x572;
  /**
   * Equals the cap of 13 that CnxtUsbCommand.fromUSBMessage puts on decoded word counts, and it
   * sets the size of that method's data array.
   */
  public static final int MAX_COMMAND_SIZE = 13;
  public static final int EXECUTE_CMD_TIME_OUT = 1000;
  /**
   * Negative, unlike the Freeman codes (101-103) and Wheeler codes (111-112).
   */
  public static final int USB_DEVICE_TYPE_UNKNOWN = -101;
  public static final int USB_DEVICE_TYPE_FREEMAN = 101;
  public static final int USB_DEVICE_TYPE_FREEMAN2 = 102;
  public static final int USB_DEVICE_TYPE_FREEMAN3 = 103;
  public static final int USB_DEVICE_TYPE_WHEELER = 111;
  public static final int USB_DEVICE_TYPE_WHEELER2 = 112;

  /**
   * Same value as FREEMAN3_ID_STRING and WHEELER_ID_STRING, so a match on this string alone does
   * not tell those three apart.
   */
  public static final String WHEELER_KEY_STR = "CAPE";
  public static final String FREEMAN_KEY_STR = "FREEMAN";

  /**
   * Each position here equals the matching ANC_MODE_INDEX_* value; for example, index 3 is OUTD.
   * Reordering the array breaks that link.
   */
  public static final String[] ANC_MODE_ARRAY = new String[]{
          "AIRP",
          "METR",
          "OFFI",
          "OUTD",
          "CAFE"
  };

  /**
   * The ten field-test tags, the same strings as ANC_MODE_ZFT1 through ANC_MODE_ZFTA.
   */
  public static final String[] ANC_MODES_FIELD_TEST_ARRAY = new String[]{
          "ZFT1",
          "ZFT2",
          "ZFT3",
          "ZFT4",
          "ZFT5",
          "ZFT6",
          "ZFT7",
          "ZFT8",
          "ZFT9",
          "ZFTA"
  };

  public static final int ANC_MODE_INDEX_AIRP = 0;
  public static final int ANC_MODE_INDEX_METR = 1;
  public static final int ANC_MODE_INDEX_OFFI = 2;
  public static final int ANC_MODE_INDEX_OUTD = 3;
  public static final int ANC_MODE_INDEX_CAFE = 4;

  public static final String ANC_MODE_METR = "METR";
  public static final String ANC_MODE_OFFI = "OFFI";
  public static final String ANC_MODE_OUTD = "OUTD";

  public static final String ANC_MODE_AIRP = "AIRP";
  public static final String ANC_MODE_AD00 = "AD00";
  public static final String ANC_MODE_AD01 = "AD01";
  public static final String ANC_MODE_AD02 = "AD02";
  public static final String ANC_MODE_AD03 = "AD03";
  public static final String ANC_MODE_AD04 = "AD04";
  public static final String ANC_MODE_AD05 = "AD05";

  public static final String ANC_MODE_CAFE = "CAFE";
  public static final String ANC_MODE_SVP0 = "SVP0";
  public static final String ANC_MODE_SVP1 = "SVP1";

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
  public static final String ANC_MODE_ZWIS = "ZWIS";
  public static final String ANC_MODE_WNR0 = "WNR0";
  public static final String ANC_MODE_WNR1 = "WNR1";

  /*unified display name.*/
  public static final String DISPLAYNAME_METR = "Metro";
  public static final String DISPLAYNAME_OFFI = "Office";
  public static final String DISPLAYNAME_OUTD = "Outdoor";
  public static final String DISPLAYNAME_AIRP = "Airplane";
  /**
   * AD00 and AD01 share one display text, so the text alone cannot show which of the two modes is
   * active.
   */
  public static final String DISPLAYNAME_AD00 = "ANC Enabled";
  public static final String DISPLAYNAME_AD01 = "ANC Enabled";
  public static final String DISPLAYNAME_AD02 = "ANC Enabled, AI Enabled, AI level is 0";
  public static final String DISPLAYNAME_AD03 = "ANC Enabled, AI Enabled, AI level is 1";
  public static final String DISPLAYNAME_AD04 = "ANC Enabled, AI Enabled, AI level is 2";
  public static final String DISPLAYNAME_AD05 = "ANC Enabled, AI Enabled, AI level is 3";
  public static final String DISPLAYNAME_CAFE = "Cafe";
  public static final String DISPLAYNAME_SVP0 = "SVP Disabled";
  public static final String DISPLAYNAME_SVP1 = "ANC Disabled";
  public static final String DISPLAYNAME_ZWIS = "Whisper";

  public static final String FREEMAN_ID_STRING_V01 = "FREEMAN_V01.02.00.00";
  public static final String FREEMAN_ID_STRING_V02 = "FREEMAN_V02.00.00.00";
  public static final String FREEMAN_ID_STRING_V03 = "FREEMAN_V03.00.00.01";
  public static final String FREEMAN_ID_STRING_V0301 = "FREEMAN_V03.01.00.00";

  public static final String FREEMAN3_ID_STRING = "CAPE";
  public static final String FREEMAN3_FM_RADIO = "31983";
  public static final String FREEMAN = "Freeman";
  public static final String FREEMAN2 = "Freeman2";
  public static final String FREEMAN3 = "Freeman3";
  public static final String WHEELER = "Wheeler";
  public static final String WHEELER2 = "Wheeler2";
  public static final String WHEELER_ID_STRING = "CAPE";
  public static final String SMART_VOICE_PICKUP = "SVP";
  public static final String WHISPER_VOICE_PICKUP = "Whisper";
  public static final String UNKNOWN = "Unknown";

  public static final int NOISE_REDUCTION_SVP = 5;
  public static final int NOISE_REDUCTION_ZWIS = 6;

  /**
   * Each row is {index, rate in Hz}, and each index equals its row position, 0 through 8.
   */
  public static final int[][] SAMPLE_RATE_ARRAY = new int[][]{{0, 8000}, {1, 16000}, {2, 24000}, {3, 32000},
          {4, 44000}, {5, 48000}, {6, 96000}, {7, 192000}, {8, 384000}};

  /**
   * Each row holds {product ID, vendor ID} as four-digit hex text.
   */
  public static final String[][] FREEMAN1_PID_VID = new String[][]{{"1494", "0572"}};
  public static final String[][] WHEELER1_PID_VID = new String[][]{{"1A08", "0572"}};

  public static final String[] FREEMAN3_FW_VERSION = new String[]{"7.49.0.0"};

  /**
   * Only B0 and Gain are nonzero; B0 is 0x4000, which is 16384.
   */
  public static class DEFAULT_COEFFICIENT {
    public static final int A1 = 0x00000000;
    public static final int A2 = 0x00000000;
    public static final int B0 = 0x00004000;
    public static final int B1 = 0x00000000;
    public static final int B2 = 0x00000000;
    public static final int Gain = 0x00000003;
  }

  /**
   * Both values fit in the 15-bit command_id field that CnxtUsbCommand packs.
   */
  public static final int CONTROL_MGR_GET_VERSION = 0x0103;
  public static final int CONTROL_MGR_GET_TUNED_MODES = 0x0155;

  /**
   * Integer and double forms of the same range, -6 to 6.
   */
  public static final int MIN_TUNING_VALUE_Y = -6;
  public static final int MAX_TUNING_VALUE_Y = 6;
  public static final double MIN_TUNING = -6d;
  public static final double MAX_TUNING = 6d;

  public static final int point = 6;

  /**
   * In decimal, 0xBB80 is 48000, 0xAC44 is 44100 and 0x17700 is 96000, so the default equals
   * SAMPLERATE_48000.
   */
  public static final int DEFAULT_SAMPLERATE = 0xBB80;
  public static final int SAMPLERATE_44100 = 0xAC44;
  public static final int SAMPLERATE_48000 = 0xBB80;
  public static final int SAMPLERATE_96000 = 0x17700;

  /**
   * Unlike every other field here, these are not final, so they can be reassigned and are shared
   * by all code that uses this class.
   */
  public static String CURRENT_DEVICE_VENDOR_ID = "";
  public static String CURRENT_DEVICE_PRODUCT_ID = "";

  public static final String CTRL = "CTRL";
  public static final int CNXT_STRING_INDEX_DEVICE_ID = 41;

  public static final int BIT_WIDTH_16 = 16;
  public static final int BIT_WIDTH_24 = 24;

  // this variable used for set is test build or not.
  public static final boolean IS_FIELD_TEST = false;

  /**
   * Four levels, 0 to 3, matching the AI levels named in DISPLAYNAME_AD02 through
   * DISPLAYNAME_AD05.
   */
  public static final int ANC_LEVEL_MIN = 0;
  public static final int ANC_LEVEL_MAX = 3;

  /**
   * Success is 0, and each failure is a distinct negative code from -1001 to -1009.
   * CnxtUsbDeviceBase returns RC_GENERIC_FAILURE when the native connect fails.
   */
  public static final int RC_SUCCESS = 0;
  public static final int RC_GENERIC_FAILURE = -1001;
  public static final int RC_DEVICE_NOT_FOUND = -1002;
  public static final int RC_DEVICE_NOT_READY = -1003;
  public static final int RC_INVALID_INDEX = -1004;
  public static final int RC_INVALID_PARAMETER = -1005;
  public static final int RC_READ_ERROR = -1006;
  public static final int RC_WRITE_ERROR = -1007;
  public static final int RC_INVALID_FIRMWARE_IMAGE_FILE = -1008;
  public static final int RC_FEATURE_NOT_IMPLEMENTED = -1009;

  /**
   * Upper band index for each device type, with MINI_BAND_INDEX (0) as the lower end. The limit is
   * 4 for Freeman and 9 for Freeman3 and Wheeler.
   */
  public static final int MAX_BAND_INDEX_FREEMAN = 4;
  public static final int MAX_BAND_INDEX_FREEMAN3 = 9;
  public static final int MAX_BAND_INDEX_WHEELER = 9;
  public static final int MINI_BAND_INDEX = 0;
}
