/*
 * Encodes and decodes the compact command packets exchanged with the device. The layout is one
 * byte holding a 7-bit command ID shifted left (low bit set for responses), a token byte, the data
 * length as a 1–2 byte varint, the data, and a CRC-8 over everything before it. Outgoing packets
 * are built by setting fields (the cmdID constructor also draws a random token), calling setData,
 * then getData, which also stores the computed crc. Incoming bytes go through parseFromBuffer or
 * parseAll, which call parseFrom repeatedly and advance by each packet's encoded size. cmdName and
 * the constant table give readable labels for logging.
 */
package com.midetor.codec.protocol;

import com.midetor.buffer.ByteArrayPool;
import com.midetor.buffer.bytes.Crc8;
import com.midetor.buffer.bytes.HexUtils;
import com.midetor.buffer.bytes.RandomBytes;
import com.midetor.codec.VarintUtils;
import com.midetor.log.AppLog;

import java.util.LinkedList;

public class Package {
    /**
     * Direction flag: true, the default, encodes a 0 in the low bit of the first byte, and false
     * encodes a 1.
     */
    public boolean request = true;
    public byte cmdId;
    /**
     * Must equal the length of data; setData keeps the two in step, and getData corrects a
     * mismatch before encoding.
     */
    public short dataLen;
    public byte token;
    public byte[] data;
    /**
     * Filled in only by getData or parseFrom; equals compares it, so packets not yet encoded
     * compare on whatever value crc still holds.
     */
    public byte crc;

    public Package() {
    }

    /**
     * The random token is drawn once here; the no-argument constructor used by parseFrom leaves
     * token at 0 until it is assigned.
     */
    public Package(byte cmdID) {
        this.cmdId = cmdID;
        this.token = RandomBytes.nextRandomByte();
    }

    public void setData(byte[] data) {
        this.data = data;
        // A null array is stored as is, with length 0, so getData then emits an empty data
        // section.
        this.dataLen = (short) ((data == null) ? 0 : data.length);
    }

    public byte[] getData() {
        int _len = data == null ? 0 : data.length;
        // The array is treated as the source of truth: a stale dataLen is logged and overwritten
        // before encoding.
        if (dataLen != _len) {
            AppLog.error(TAG, "WARN: Inconsistent length of len field with bytes array field, dataLen:" + dataLen + ",array len:" + _len);
            dataLen = (short) _len;
        }

        // 1-2 byte varint
        byte[] varintLen = VarintUtils.encodeVarint(dataLen);
        // A reference match with VarintUtils.ERROR_BYTES makes getData abandon the whole packet
        // and return null.
        if ( varintLen == VarintUtils.ERROR_BYTES) {
            return null;
        }

        // len= cmd，token，varintlen, dataLen and crc
        byte[] packet = new byte[2 + varintLen.length + dataLen + 1];
        // The command ID occupies the upper 7 bits, so only IDs up to 0x7F survive the shift; for
        // example, cmdId 0x02 becomes 0x04, or 0x05 as a response.
        byte firstByte = (byte) (cmdId << 1);
        if (!request) {  // response
            firstByte = (byte) (firstByte | 0x1);
        }
        packet[0] = firstByte;
        packet[1] = token;

        int offset = 2;
        System.arraycopy(varintLen, 0, packet, offset, varintLen.length);
        offset += varintLen.length;

        // Skipping the copy when the length is 0 also covers data being null.
        if (dataLen > 0) {
            System.arraycopy(data, 0, packet, offset, dataLen);
            offset += dataLen;
        }
        // The checksum covers the first offset bytes, which is everything except the CRC slot
        // written at the final index, and it is kept in crc for equals.
        this.crc = Crc8.crc8(packet, 0, offset);
        packet[offset] = this.crc;

        return packet;
    }

    private static final String TAG = "Package";

    public boolean isRequest() {
        return request;
    }

    @Override
    public boolean equals(Object o) {
        // request is not compared, so a request and a response with the same token, command, data
        // and crc are equal.
        if (o instanceof Package) {
            Package bp = (Package) o;

            boolean equal = (bp.token == this.token
                    && bp.cmdId == this.cmdId
                    && bp.dataLen == this.dataLen
                    && bp.crc == this.crc);
            if (!equal) {
                return false;
            }
            if (bp.data == null && this.data == null) {
                return true;
            } else if (bp.data == null || this.data == null) {
                return false;
            } else {
                int len = this.data.length;
                if (bp.data.length != len) {
                    return false;
                }
                // The lengths are already known to be equal here, so matching len bytes from index
                // 0 compares the full contents.
                return HexUtils.regionMatches(bp.data, 0, this.data, 0, len);
            }
        } else {
            return false;
        }
    }


    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("req:" + isRequest());
        str.append(",cmd:" + cmdName(cmdId));
        str.append(",dataLen:" + dataLen);
        // Masking with 0xFF prints the token unsigned, so byte -1 appears as "ff" rather than
        // "ffffffff".
        str.append(",token:" + Integer.toHexString(((int) token) & 0xFF));
        // The guard is on dataLen, not on data, so it relies on the two agreeing, as setData and
        // parseFrom keep them.
        if (dataLen > 0) {
            str.append(",data:");
            str.append(HexUtils.toHexString(data));
        }
        return str.toString();
    }


    /**
     * Passed to toArray so the result is typed Package[], and an empty list yields this shared
     * array.
     */
    private static final Package[] EMPTY_ARRAY = new Package[0];

    /**
     * Maps a command ID to a log label; IDs without a case fall through to the default label, for
     * example 0x3F gives "UNKNOWN 3f".
     */
    public static final String cmdName(byte cmdId) {
        String cmd;
        switch (cmdId) {
            case CMD_ID_CHANGE_DEVICE_NAME:
                cmd = "CHANGE_DEVICE_NAME";
                break;
            case CMD_ID_READ_VOICE_PROMPT_CONFIGURATION:
                cmd = "CMD_ID_READ_VOICE_PROMPT_CONFIGURATION";
                break;
            case CMD_ID_SET_VOICE_PROMPT_CONFIGURATION:
                cmd = "CMD_ID_SET_VOICE_PROMPT_CONFIGURATION";
                break;
            case CMD_ID_READ_POWER_OFF_DEVICE_TIME:
                cmd = "CMD_ID_READ_POWER_OFF_DEVICE_TIME";
                break;
            case CMD_ID_SET_ANC_MODE:
                cmd = "SET_ANC_MODE";
                break;
            case CMD_ID_READ_ANC_MODE:
                cmd = "READ_ANC_MODE";
                break;


            case CMD_ID_READ_USER_EQ:
                cmd = "READ_USER_EQ";
                break;
            case CMD_ID_SET_USER_EQ:
                cmd = "SET_USER_EQ";
                break;
            case CMD_ID_AUDIO_MODE_PRESET:
                cmd = "AUDIO_MODE_PRESET";
                break;
            case CMD_ID_REQUEST_WHO:
                cmd = "REQUEST_WHO";
                break;
            case CMD_ID_READ_DEVICE_TYPE:
                cmd = "READ_DEVICE_TYPE";
                break;
            case CMD_ID_READ_DEVICE_BATTERY:
                cmd = "READ_DEVICE_BATTERY";
                break;
            case CMD_ID_READ_DEVICE_NAME:
                cmd = "READ_DEVICE_NAME";
                break;
            case CMD_ID_READ_DEVICE_BUILD_INFO:
                cmd = "READ_DEVICE_BUILD_INFO";
                break;
            case CMD_ID_READ_DEVICE_BRAND_NAME:
                cmd = "READ_DEVICE_BRAND_NAME";
                break;
            // 0x07 and 0x08 have no named constant and are matched by literal value.
            case 0x07:
                cmd = "READ_DEVICE_HW_VERSION";
                break;
            case 0x08:
                cmd = "READ_DEVICE_BUILD_TIME";
                break;
            case CMD_ID_READ_DEVICE_MAC:
                cmd = "READ_DEVICE_MAC";
                break;
            case CMD_ID_READ_BT_DEVICE_NAME:
                cmd = "READ_BT_DEVICE_NAME";
                break;
            case CMD_ID_SET_BT_DEVICE_NAME:
                cmd = "SET_BT_DEVICE_NAME";
                break;


            case CMD_ID_PLAYBACK_CONTROL:
                cmd = "PLAYBACK_CONTROL";
                break;
            case CMD_ID_SET_VOLUME:
                cmd = "SET_VOLUME";
                break;
            case CMD_ID_POWER_OFF_DEVICE:
                cmd = "POWER_OFF_DEVICE";
                break;
            case CMD_ID_FACTORY_RESET:
                cmd = "FACTORY_RESET";
                break;
            case CMD_ID_CUSTOMIZE_EQ:
                cmd = "CUSTOMIZE_EQ";
                break;
            case CMD_ID_NC_TUNING:
                cmd = "NC_TUNING";
                break;
            case CMD_ID_AMBIENT_SOUND_TUNING:
                cmd = "AMBIENT_SOUND_TUNING";
                break;
            case CMD_ID_CUSTOMIZE_EARBUD_CONTROL:
                cmd = "CUSTOMIZE_EARBUD_CONTROL";
                break;
            case CMD_ID_READ_EQ:
                cmd = "READ_EQ";
                break;
            case CMD_ID_SET_ACTION_CONFIG:
                cmd = "SET_ACTION_CONFIG";
                break;
            case CMD_ID_READ_ACTION_CONFIG:
                cmd = "READ_ACTION_CONFIG";
                break;
            case CMD_ID_SET_EQ:
                cmd = "SET_EQ";
                break;
            case CMD_ID_SET_AUDIO_REVERB:
                cmd = "SET_AUDIO_REVERB";
                break;
            case CMD_ID_READ_AUDIO_REVERB:
                cmd = "READ_AUDIO_REVERB";
                break;


            case CMD_ID_FW_READ_FROM_APP:
                cmd = "FW_READ_FROM_APP";
                break;

            case CMD_ID_FW_NC_TUNING:
                cmd = "FW_NC_TUNING";
                break;
            case CMD_ID_FW_AMBIENT_SOUND_TUNING:
                cmd = "FW_AMBIENT_SOUND_TUNING";
                break;
            case CMD_ID_FW_CUSTOMIZE_EARBUD_CONTROL:
                cmd = "FW_CUSTOMIZE_EARBUD_CONTROL";
                break;
            case CMD_ID_FW_PLAYBACK_CONTROL:
                cmd = "FW_PLAYBACK_CONTROL";
                break;
            case CMD_ID_FW_SURROUND_SOUND_ON_OR_OFF:
                cmd = "FW_SURROUND_SOUND_ON_OR_OFF";
                break;
            case CMD_ID_SURROUND_SOUND_ON_OR_OFF:
                cmd = "SURROUND_SOUND_ON_OR_OFF";
                break;
            case CMD_ID_FW_EQ_UPDATE:
                cmd = "FW_EQ_UPDATE";
                break;
            case CMD_ID_FW_AUDIOMODE_PRESET:
                cmd = "FW_AUDIO_MODE_PRESET";
                break;

            case CMD_ID_RESPONSE_WHO:
                cmd = "CMD_ID_RESPONSE_WHO";
                break;
            case NOTIFY_ID_CUSTOMIZE_ANC_MODE:
                cmd = "NOTIFY_ID_CUSTOMIZE_ANC_MODE";
                break;
            case CMD_ID_READ_CURRENT_RSSI:
                cmd = "READ_CURRENT_RSSI";
                break;
            case NOTIFY_ID_CUSTOMIZE_METADATA:
                cmd = "NOTIFY_ID_CUSTOMIZE_METADATA";
                break;
            default:
                // Masking keeps negative bytes readable, so (byte) 0x90 gives "UNKNOWN 90".
                cmd = "UNKNOWN " + (Integer.toHexString(((int) cmdId) & 0xFF));
        }
        return cmd;
    }

    public static final Package[] parseFromBuffer(ByteArrayPool.Buffer byteArray) {
        // Null or too-short buffers give null here, while parseAll can return an empty array when
        // its first packet fails, so callers must handle both results.
        if (byteArray == null || byteArray.data == null || byteArray.size < MIN_PACKAGE_SIZE) {
            return null;
        }
        // Only the first size bytes of the buffer's array are parsed, and bytes past size are
        // ignored.
        return parseAll(byteArray.data, 0, byteArray.size);
    }

    public static final Package[] parseAll(byte[] bytes, int start, int len) {
        if (bytes == null || bytes.length < 1) {
            AppLog.error(TAG, "wrong param: byte array");
            return null;
        }

        // Checks only that the range fits inside the array and can hold one minimal packet; each
        // packet in it is validated by parseFrom.
        if (start < 0 || start >= bytes.length || ((start + len) > bytes.length) || len < MIN_PACKAGE_SIZE) {
            AppLog.error(TAG, "wrong param: start or len");
            return null;
        }

        LinkedList<Package> list = new LinkedList<>();

        int index = start, leftLen = len;
        Package pkg;
        int steps;
        // Packets are read back to back, and parsing stops at the first one parseFrom rejects;
        // everything decoded before that point is still returned.
        while (index < bytes.length && leftLen > 0) {
            pkg = parseFrom(bytes, index, leftLen);
            if (pkg == null) {
                AppLog.error(TAG, "parseAllFrom error, bs.length:" + bytes.length + ",index:" + index + ",leftLen:" + leftLen);
                break;
            }
            // The consumed size comes from re-encoding dataLen, not from the bytes read, so it
            // matches the input only when the sender used the same varint width. Example: dataLen
            // 3 with a one-byte varint gives a step of 2 + 1 + 1 + 3 = 7.
            steps = 2 + VarintUtils.encodeVarint(pkg.dataLen).length + 1 + pkg.dataLen;
            index += steps;
            leftLen -= steps;
            list.add(pkg);
        }

        Package[] ps = list.toArray(EMPTY_ARRAY);
        return ps;
    }

    /**
     * Decodes one packet at start and returns null after logging on any structural error; only the
     * first packet in the range is read.
     */
    public static final Package parseFrom(byte[] bytes, int start, int len) {
        String errMsg = null;
        if (bytes == null) {
            errMsg = "Error, bytes null";
        } else if (start < 0 || len < 0 || start + len > bytes.length) {
            errMsg = "Error, param start or param len not in range of byte array";
        } else if (len < MIN_PACKAGE_SIZE) {
            errMsg = "Error, parseFrom: len < MIN_PACKAGE_SIZE";
        } else {
            int[] lenValLength = new int[1];
            // The length varint begins after the command and token bytes; lenValLength receives
            // the number of bytes it occupied.
            long len4EncodedVarintInt = VarintUtils.decodeVarint(bytes, start + 2, lenValLength);
            // (1 << 14) - 1 = 16383 is the largest value that two 7-bit varint groups hold; a
            // negative result is treated as a decode failure.
            if (len4EncodedVarintInt < 0 || len4EncodedVarintInt > ((1 << 14) - 1)) {
                errMsg = "Error, The data length bytes are wrong";
            } else {
                int byteLen = lenValLength[0];
                if (byteLen < 1) {
                    errMsg = "Error, byteSize result is wrong";
                } else if (byteLen > 2) {
                    errMsg = "Error: byteSize > 2";
                }else if (len4EncodedVarintInt > len - 2 - byteLen - 1) {
                    errMsg = "dataLen field exceeds (function param len - the other field lens)";
                } else {
                    // [0] = cmd byte, [1] = token, then data len bytes (1~2 byte varint), then data
                    int _offset = 2 + byteLen + (int) len4EncodedVarintInt;
                    byte crc8Verify = Crc8.crc8(bytes, start, _offset);
                    byte crc8 = bytes[_offset + start]; // received crc
                    if (crc8Verify != crc8) {
                        // a CRC mismatch is only logged, the package is still returned
                        AppLog.error(TAG, "CRC incorrect!");
                    }

                    Package pkg = new Package();
                    int first8Bits = ((int) bytes[start]) & 0xFF;
                    // An unsigned shift of the masked byte recovers the 7-bit ID; for example,
                    // first byte 0x05 gives cmdId 0x02 with request false.
                    pkg.cmdId = (byte) (first8Bits >>> 0x01); // cmd within 7bits
                    pkg.request = (bytes[start] & 0x01) == 0;
                    pkg.token = bytes[start + 1];
                    pkg.dataLen = (short) len4EncodedVarintInt;
                    // Zero-length packets keep data null, the same state that setData(null)
                    // produces.
                    if (pkg.dataLen > 0) {
                        pkg.data = new byte[pkg.dataLen];
                        System.arraycopy(bytes, start + 2 + lenValLength[0], pkg.data, 0, pkg.dataLen);
                    }

                    // The received byte is stored even when it failed verification.
                    pkg.crc = crc8;
                    return pkg;
                }
            }
        }
        AppLog.error(TAG, errMsg);
        return null;
    }

    /**
     * A packet with no data is exactly this size: command, token, a one-byte zero length, and the
     * CRC.
     */
    private static final int MIN_PACKAGE_SIZE = 4; // a package must contains bytes:cmd,token,len,and crc

    /**
     * Every ID here is at most 0x7F, as the 7-bit command field requires.
     */
    public static final byte CMD_ID_READ_DEVICE_TYPE = 0x01;
    public static final byte CMD_ID_READ_DEVICE_BATTERY = 0x02;
    public static final byte CMD_ID_READ_DEVICE_NAME = 0x03;
    public static final byte CMD_ID_READ_DEVICE_BUILD_INFO = 0x04;
    public static final byte CMD_ID_READ_DEVICE_MAC = 0x09;
    public static final byte CMD_ID_READ_BT_DEVICE_NAME = 0x0a;
    public static final byte CMD_ID_SET_BT_DEVICE_NAME = 0x0b;
    public static final byte CMD_ID_SET_VOLUME = 0x0d;
    public static final byte CMD_ID_POWER_OFF_DEVICE = 0x0e;
    public static final byte CMD_ID_FACTORY_RESET = 0x0f;
    public static final byte CMD_ID_READ_DEVICE_BRAND_NAME = 0x06;
    public static final byte CMD_ID_REQUEST_WHO = 0x28;
    public static final byte CMD_ID_CUSTOMIZE_EQ = 0x21;//设置自定义EQ
    public static final byte CMD_ID_NC_TUNING = 0x22;//NC调试
    public static final byte CMD_ID_AMBIENT_SOUND_TUNING = 0x23;//环境声调试
    public static final byte CMD_ID_SURROUND_SOUND_ON_OR_OFF = 0x24;//开/关环绕声
    public static final byte CMD_ID_AUDIO_MODE_PRESET = 0x25;//音效预设
    public static final byte CMD_ID_PLAYBACK_CONTROL = 0x26;//播放控制
    public static final byte CMD_ID_CUSTOMIZE_EARBUD_CONTROL = 0x27;//自定义耳机控制
    public static final byte CMD_ID_SET_EQ = 0x0C; //设置EQ模式
    public static final byte CMD_ID_READ_EQ = 0x1A;//读取EQ模式
    public static final byte CMD_ID_SET_ACTION_CONFIG = 0x1B;//发送用户各类操作的映射
    public static final byte CMD_ID_READ_ACTION_CONFIG = 0x1C;//读取用户各类操作的映射
    public static final byte CMD_ID_SET_USER_EQ = 0x29;//设置用户自定义EQ
    public static final byte CMD_ID_READ_USER_EQ = 0x2A;//读取用户自定义EQ
    public static final byte CMD_ID_SET_AUDIO_REVERB = 0x2B;//设置混响
    public static final byte CMD_ID_READ_AUDIO_REVERB = 0x2C;//读取混响
    //主耳读取固件数据
    public static final byte CMD_ID_FW_READ_FROM_APP = 0x40;
    //固件的聲音優化指令
    public static final byte CMD_ID_FW_EQ_UPDATE = 0x41;//更新EQ
    /**
     * The FW_ IDs from 0x41 to 0x47 are the 0x21–0x27 sound commands plus 0x20.
     */
    public static final byte CMD_ID_FW_NC_TUNING = 0x42;//NC调试
    public static final byte CMD_ID_FW_AMBIENT_SOUND_TUNING = 0x43;//环境声调试
    public static final byte CMD_ID_FW_SURROUND_SOUND_ON_OR_OFF = 0x44;//开/关环绕声
    public static final byte CMD_ID_FW_AUDIOMODE_PRESET = 0x45;//音效预设
    public static final byte CMD_ID_FW_PLAYBACK_CONTROL = 0x46;//播放控制
    public static final byte CMD_ID_FW_CUSTOMIZE_EARBUD_CONTROL = 0x47;//自定义耳机控制

    public static final byte CMD_ID_SET_ANC_MODE = 0x17;//设置降噪模式
    public static final byte CMD_ID_READ_ANC_MODE = 0x19;//读取降噪模式
    public static final byte CMD_ID_CHANGE_DEVICE_NAME = 0x20;//修改设备名称
    public static final byte CMD_ID_SET_VOICE_PROMPT_CONFIGURATION = 0x12;//设置提示音配置
    public static final byte CMD_ID_READ_VOICE_PROMPT_CONFIGURATION = 0x11;//读取提示音配置
    public static final byte CMD_ID_READ_CURRENT_RSSI = 0x15;//读取当前RSSI
    public static final byte CMD_ID_READ_POWER_OFF_DEVICE_TIME = 0x18;//读取设备多久时间后自动关机

    public static final byte CMD_ID_RESPONSE_WHO = 0x50;

    public static final byte NOTIFY_ID_CUSTOMIZE_ANC_MODE = 0x51;//ANC模式通知

    public static final byte NOTIFY_ID_CUSTOMIZE_METADATA=0x52; //music metadata notification

}
