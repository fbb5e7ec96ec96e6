/*
 * Holds the integer codes and string keys shared by the connection layer: connection states and
 * error codes, KEY_ names for device info and command results, EQ presets, touch gestures, ANC
 * modes, power-off options, key function codes, limit-voice sentinels and bounds, and frequency
 * indexes. The private constructor means it is only ever a holder for constants.
 * connectionState2Str turns a state code into a label for display or logging.
 */
package com.midetor.android.connection;

public class GsConstants {
    private GsConstants() {

    }
    /**
     * The five state codes run in sequence from 199 to 203, and connectionState2Str names exactly
     * these five.
     */
    public final static int STATE_UNSPECIFIC = 199;
    public final static int STATE_NONE = 200;
    public final static int STATE_CONNECTING = 201;
    public final static int STATE_CONNECTED = 202;
    public final static int STATE_LISTEN = 203;
    public final static int ERROR_CODE_NO_CONNECTION = 2;
    public final static int ERROR_CODE_TIMEOUT = 3;

    // constant string values, all key prefixed with 'KEY_'
    public final static String KEY_UNKNOWN = "KEY_UNKNOWN";
    /**
     * Each key's value is the same as its constant name, so keys show up readably wherever they
     * are printed.
     */
    public final static String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    public final static String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";
    public final static String KEY_DEVICE_BT_NAME = "KEY_DEVICE_BT_NAME";
    public final static String KEY_DEVICE_MAC = "KEY_DEVICE_MAC";
    public final static String KEY_DEVICE_SOUND_LEVEL = "KEY_DEVICE_SOUND_LEVEL";
    public final static String KEY_DEVICE_HW_VERSION = "KEY_DEVICE_HW_VERSION";
    public final static String KEY_DEVICE_ANC_MODE = "KEY_DEVICE_ANC_MODE";
    public final static String KEY_DEVICE_EQ = "KEY_DEVICE_EQ";
    public final static String KEY_DEVICE_ACTION_CONFIG = "KEY_DEVICE_ACTION_CONFIG";

    public final static String KEY_DEVICE_AUDIO_REVERB = "KEY_DEVICE_AUDIO_REVERB";

    public final static String KEY_DEVICE_AUTO_POWER_TIME = "KEY_DEVICE_AUTO_POWER_TIME";

    public final static String KEY_DEVICE_BATTERY = "KEY_DEVICE_BATTERY";
    public final static String KEY_DEVICE_BRAND_NAME = "KEY_DEVICE_BRAND_NAME";
    public final static String KEY_DEVICE_RSSI = "KEY_DEVICE_RSSI";
    public final static String KEY_DEVICE_BUILD_TIME = "KEY_DEVICE_BUILD_TIME";
    public final static String KEY_DEVICE_BUILD_INFO = "KEY_DEVICE_BUILD_INFO";
    public final static String KEY_DEVICE_MUSIC_INFO = "KEY_DEVICE_MUSIC_INFO";
    public final static String KEY_DEVICE_LIMIT_VOICE = "KEY_DEVICE_LIMIT_VOICE";
    public final static String KEY_DEVICE_USER_EQ = "KEY_DEVICE_USER_EQ";
    public final static String KEY_DEVICE_VOICE_PROMPT = "KEY_DEVICE_VOICE_PROMPT";
    /**
     * These two are short values rather than key names, which is why they don't carry the KEY_
     * prefix.
     */
    public final static String PROMPT_CH = "CH";
    public final static String PROMPT_EN = "EN";

    public final static String KEY_DEVICE_USED_TIME_7 = "KEY_DEVICE_USED_TIME_7";

    /**
     * KEY_RESULT_ entries name outcomes of commands, while the KEY_DEVICE_ entries above name
     * device properties.
     */
    public final static String KEY_RESULT_FACTORY_RESET = "KEY_RESULT_FACTORY_RESET";
    public final static String KEY_RESULT_POWER_OFF_DEVICE = "KEY_RESULT_POWER_OFF_DEVICE";
    public final static String KEY_RESULT_SET_BT_DEVICE_NAME = "KEY_RESULT_SET_BT_DEVICE_NAME";
    public final static String KEY_RESULT_SET_EQ = "KEY_RESULT_SET_EQ";
    public final static String KEY_RESULT_SET_ACTION_CONFIG = "KEY_RESULT_SET_ACTION_CONFIG";
    public final static String KEY_RESULT_SET_ANC_MODE = "KEY_RESULT_SET_ANC_MODE";


    public final static String KEY_RESULT_SET_AUDIO_REVERB = "KEY_RESULT_SET_AUDIO_REVERB";

    public final static String KEY_RESULT_LIMIT_VOICE = "KEY_RESULT_LIMIT_VOICE";

    public final static String KEY_RESULT_SET_USER_EQ = "KEY_RESULT_SET_USER_EQ";
    public final static String KEY_RESULT_SET_VOICE_PROMPT_CONFIG = "KEY_RESULT_SET_VOICE_PROMPT_CONFIG";

    /**
     * 0 stands for success; ERROR_CODE_ values start at 2.
     */
    public final static int SUCCESSFUL = 0;
    // define global types, constant values
    public final static int EQ_DEFAULT = 0;
    public final static int EQ_BASS = 1;
    public final static int EQ_HIFI = 2;
    public final static int EQ_HUMAN_VOICE = 3;

    /**
     * Gesture values are not in name order (up 1, right 2, down 3, left 4, then taps 5 to 7), so
     * match by constant rather than by position.
     */
    public final static int TOUCH_SLIDE_UP = 1;
    public final static int TOUCH_SLIDE_LEFT = 4;
    public final static int TOUCH_SLIDE_RIGHT = 2;
    public final static int TOUCH_SLIDE_DOWN = 3;
    public final static int TOUCH_TAP_TWICE = 5;
    public final static int TOUCH_TAP_HOLD = 6;
    public final static int TOUCH_TAP_ONCE = 7;

    /**
     * setAncMode sends one of these values as a single encoded byte.
     */
    public final static int ANC_ON_ONLY = 0;
    public final static int AMBIENT_ON_ONLY = 1;
    public final static int ANC_AND_AMBIENT_OFF = 2;

    public final static int POWER_OPTION_ALLOW_OFF_WHEN_ANC_ON = 1;
    public final static int POWER_OPTION_NEVER_OFF_WHEN_ANC_ON = 2;
    // @formatter:off
    public final static int FUNC_PLAY_PAUSE_AND_CALL = 5;
    public final static int FUNC_CALL_REFUSE_OR_HOLD_OR_ANC = 6;
    public final static int FUNC_NONE = 7;
    public final static int FUNC_PLAY_PAUSE_MLT = 12;
    public final static int FUNC_CALL_REFUSE_HOLD_MLT = 13;
    public final static int FUNC_CALL_MLT = 14;
    public final static int FUNC_NONE_MLT = 15;

    public final static int FUNC_VOLUME_DOWN= 1;
    public final static int FUNC_BACKWARD = 2;
    public final static int FUNC_VOLUME_UP = 3;
    public final static int FUNC_FORWARD = 4;

    public final static int FUNC_BACKWARD_MLT = 9;
    public final static int FUNC_VOLUMEUP_MLT = 10;
    public final static int FUNC_VOLUMEDOWN_MLT = 8;
    public final static int FUNC_FORWARD_MLT = 11;
    // @formatter:on

    public final static int VALUE_LIMIT_VOICE_AUTO = -1;
    public final static int VALUE_LIMIT_VOICE_UNLIMITED = -2;
    public final static int VALUE_LIMIT_VOICE_MIN = 75;
    public final static int VALUE_LIMIT_VOICE_MAX = 94;

    /**
     * Indexes are zero-based: FREQ_INDEX_n equals n - 1, which covers ten bands from 0 to 9.
     */
    public final static int FREQ_INDEX_1 = 0;
    public final static int FREQ_INDEX_2 = 1;
    public final static int FREQ_INDEX_3 = 2;
    public final static int FREQ_INDEX_4 = 3;
    public final static int FREQ_INDEX_5 = 4;
    public final static int FREQ_INDEX_6 = 5;
    public final static int FREQ_INDEX_7 = 6;
    public final static int FREQ_INDEX_8 = 7;
    public final static int FREQ_INDEX_9 = 8;
    public final static int FREQ_INDEX_10 = 9;


    public final static int RENAME_MAX_BYTES = 60;


    /**
     * A code outside 199 to 203, such as 204, returns "Unknown state: 204", so the result is never
     * null.
     */
    public final static String connectionState2Str(int state) {
        switch (state) {
        case STATE_UNSPECIFIC:
            return "Unspecific";
        case STATE_NONE:
            return "None";
        case STATE_CONNECTING:
            return "Connecting";
        case STATE_CONNECTED:
            return "Connected";
        case STATE_LISTEN:
            return "Listening";
        default:
            return "Unknown state: " + state;
        }
    }
}
