/*
 * Holds the codes shared by the hearing-aid client and its callers: operation ids reported when a
 * command is acked, the on/off status byte, and groups of mode, image, transfer, store-flag and
 * stream values. The values are plain constants with no logic; of these, HearingAidModelClient
 * reads only Operation and the HA_STATUS values.
 */
package com.realsil.sdk.audioconnect.hearingaid;

public final class HearingAidConstants {

    /**
     * These ids differ from the command opcodes: processAckPacket maps acks 0x2000 to 0x2007 onto
     * them, e.g. ack 0x2002 becomes SET_EFFECT_INDEX (0x04), and no id uses 0x03.
     */
    public interface Operation {
        int SET_PARA = 0x01;
        int GET_VERSION = 0x02;
        int SET_EFFECT_INDEX = 0x04;
        int GET_EFFECT_INDEX = 0x05;
        int SET_ON_OFF = 0x06;
        int GET_ON_OFF = 0x07;
        int GET_TOOL_EXTEND = 0x08;
        int GET_ANC_APT = 0x09;
    }

    /*Event params value*/
    public static final byte HA_STATUS_OFF = 0x00;
    /**
     * setEnabled writes one of these two bytes as its only payload byte.
     */
    public static final byte HA_STATUS_ON = 0x01;

    public static final class AncAptMode {
        public static final byte ANC = 0x00;
        public static final byte APT = 0x01;
        public static final byte NORMAL = 0x02;
    }

    public static final byte TRANSFER_FLAG_FINISH_NOT_YET = 0x00;
    public static final byte TRANSFER_FLAG_FINISH_ALREADY = 0x01;

    /**
     * Three groups of four in the same order: left 0x00-0x03, right 0x04-0x07, both 0x08-0x0B, so
     * each right or both value is its left value plus 4 or 8.
     */
    public static final class ImageType {
        public static final byte APT_WDRC_EQ_L = 0x00;
        public static final byte APT_EXTEND_L = 0x01;
        public static final byte SOC_WDRC_EQ_L = 0x02;
        public static final byte SOC_EXTEND_L = 0x03;
        public static final byte APT_WDRC_EQ_R = 0x04;
        public static final byte APT_EXTEND_R = 0x05;
        public static final byte SOC_WDRC_EQ_R = 0x06;
        public static final byte SOC_EXTEND_R = 0x07;
        public static final byte APT_WDRC_EQ_ALL = 0x08;
        public static final byte APT_EXTEND_ALL = 0x09;
        public static final byte SOC_WDRC_EQ_ALL = 0x0A;
        public static final byte SOC_EXTEND_ALL = 0x0B;
    }

    /**
     * The FTL flags use bit 4 and the DSP flags bit 0, so one of each can be ORed into a byte
     * without overlap, e.g. 0x10 | 0x01 = 0x11.
     */
    public static final byte STORE_FLAG_FTL_ENABLED = 0x10;
    public static final byte STORE_FLAG_FTL_DISABLED = 0x00;
    public static final byte STORE_FLAG_DSP_ENABLED = 0x01;
    public static final byte STORE_FLAG_DSP_DISABLED = 0x00;


    public static final class StreamBitmap {
        public static final byte IDLE_APT = 0x00;
        public static final byte IDLE_ANC = 0x01;
        public static final byte A2DP = 0x02;
        public static final byte A2DP_APT = 0x03;
        public static final byte A2DP_ANC = 0x04;
        public static final byte SCO = 0x05;
        public static final byte SCO_APT = 0x06;
        public static final byte SCO_ANC = 0x07;
    }
}
