/*
 * Sends hearing-aid vendor commands and turns the device's acks and events into callbacks. Each
 * request method builds a payload, wraps it with CommandContract.buildPacket under an opcode from
 * 0x2000 to 0x2007, and returns the BeeError from sendVendorData. Acks come back through
 * processAckPacket, which reports completion with a HearingAidConstants.Operation id; events go
 * through processEventPacket, which decodes parameters and calls each registered
 * HearingAidModelCallback. One shared instance is created by initialize and read by getInstance,
 * so initialize must run first.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.content.Context;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.protocol.CommandContract;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.logger.ZLogger;

public class HearingAidModelClient extends ModelClient<HearingAidModelCallback> {
    /**
     * Volatile so that the double-checked lock in initialize publishes a fully constructed client
     * to threads that read it without locking.
     */
    public static volatile HearingAidModelClient instance;

    public HearingAidModelClient(Context context) {
        super(context);
    }

    /**
     * Returns null until initialize has run; the warning is only logged, so callers must check for
     * null.
     */
    public static HearingAidModelClient getInstance() {
        if (instance == null) {
            ZLogger.w("please call setup(Context, BeeProManager) first");
        }
        return instance;
    }

    /**
     * Only the first call creates the client; later calls are ignored whatever context they pass.
     * The application context is stored, so an Activity passed here is not kept alive.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (HearingAidModelClient.class) {
                if (instance == null) {
                    final Context appContext = context.getApplicationContext();
                    instance = new HearingAidModelClient(appContext);
                }
            }
        }
    }

    /**
     * 默认实现，需要根据设备协议提供替换
     */
    @Override
    public int getVendorCmd() {
        return 0;
    }

    /**
     * 默认实现，需要根据设备协议提供替换
     */
    @Override
    public int getVendorEvent() {
        return 0;
    }

    /**
     * 设置辅听能量及增益
     *
     * @param effectCode 环境代码
     * @param dlAtkTime  下发攻击时间
     * @param dlRlsTime  下发释放时间
     * @param volMap     频段增益
     * @param volNr      通道降噪等级
     */
    public BeeError setEffectParams(int effectCode, int dlAtkTime,
                                    int dlRlsTime, int volMap, int volNr,
                                    byte[] energy) {
        // Payload layout: effect code, attack time as 16-bit little-endian, release time as 16-bit
        // little-endian, volMap, volNr, then the energy bytes from offset 7. Example: dlAtkTime
        // 300 (0x012C) gives data[1] = 0x2C and data[2] = 0x01; bits above 16 are dropped, and
        // effectCode, volMap and volNr keep only their low 8 bits.
        int len = 7;
        // A null or empty energy array leaves a seven-byte payload.
        if (energy != null) {
            len += energy.length;
        }
        byte[] data = new byte[len];
        data[0] = (byte) effectCode;
        data[1] = (byte) (dlAtkTime & 0xff);
        data[2] = (byte) ((dlAtkTime >> 8) & 0xff);
        data[3] = (byte) (dlRlsTime & 0xff);
        data[4] = (byte) ((dlRlsTime >> 8) & 0xff);
        data[5] = (byte) volMap;
        data[6] = (byte) volNr;

        if (energy != null && energy.length > 0) {
            System.arraycopy(energy, 0, data, 7, energy.length);
        }

        // Its ack is reported as Operation.SET_PARA.
        byte[] packet = CommandContract.buildPacket((short) 0x2000, data);
        return sendVendorData(packet);
    }

    /**
     * 查询版本号
     */
    public BeeError getVersion() {
        // No parameters; the ack is reported as GET_VERSION, while processEventPacket decodes a
        // version from events with opcode 0x2000.
        byte[] packet = CommandContract.buildPacket((short) 0x2001);
        return sendVendorData(packet);
    }

    /**
     * 查询当前环境代码
     */
    public BeeError getEffectIndex() {
        byte[] packet = CommandContract.buildPacket((short) 0x2003);
        return sendVendorData(packet);
    }

    /**
     * 更新环境代码
     *
     * @param effectIndex 环境代码
     */
    public BeeError setEffectIndex(int effectIndex) {
        // Only 0 to 15 is sent; any other value, e.g. 16 or -1, returns BeeError(48) without
        // contacting the device.
        if (effectIndex < 0 || effectIndex > 15) {
            return new BeeError(48);
        }
        byte[] data = new byte[1];
        data[0] = (byte) effectIndex;
        byte[] packet = CommandContract.buildPacket((short) 0x2002, data);
        return sendVendorData(packet);
    }

    /**
     * 开启或关闭辅听
     */
    public BeeError setEnabled(boolean isEnabled) {
        // The single byte is 0x01 for on and 0x00 for off.
        byte[] data = new byte[1];
        if (isEnabled) {
            data[0] = HearingAidConstants.HA_STATUS_ON;
        } else {
            data[0] = HearingAidConstants.HA_STATUS_OFF;
        }
        byte[] packet = CommandContract.buildPacket((short) 0x2004, data);
        return sendVendorData(packet);
    }

    /**
     * 获取当前辅听是否开启
     */
    public BeeError getStatus() {
        byte[] packet = CommandContract.buildPacket((short) 0x2005);
        return sendVendorData(packet);
    }

    /**
     * 查询扩展信息
     */
    public BeeError getToolExtendInfo(int imageType) {
        // Same 0 to 15 check as setEffectIndex; the HearingAidConstants.ImageType values 0x00 to
        // 0x0B all pass.
        if (imageType < 0 || imageType > 15) {
            return new BeeError(48);
        }
        byte[] data = new byte[1];
        data[0] = (byte) imageType;
        byte[] packet = CommandContract.buildPacket((short) 0x2006, data);
        return sendVendorData(packet);
    }

    /**
     * Sends opcode 0x2007 with no parameters; its ack is reported as GET_ANC_APT.
     */
    public BeeError getAncAptInfo() {
        byte[] packet = CommandContract.buildPacket((short) 0x2007);
        return sendVendorData(packet);
    }

    @Override
    public boolean processAckPacket(AckPacket packet) {
        // Returns true for the eight hearing-aid opcodes and false for any other.
        boolean result = true;
        int opcode = packet.getToAckId();
        byte status = packet.getStatus();
        switch (opcode) {
            case 0x2000:
                // Status 1 or 2 only adds a log line; notifyOperationComplete receives the raw
                // status in every case, so listeners see failure codes too.
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_SET_PARA not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.SET_PARA, status);
                break;
            case 0x2001:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_VER_REQ not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.GET_VERSION, status);
                break;
            case 0x2002:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_SET_EFFECT_INDEX not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.SET_EFFECT_INDEX, status);
                break;
            case 0x2003:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_GET_EFFECT_INDEX not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.GET_EFFECT_INDEX, status);
                break;
            case 0x2004:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_SET_ON_OFF not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.SET_ON_OFF, status);
                break;
            case 0x2005:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_GET_ON_OFF not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.GET_ON_OFF, status);
                break;
            case 0x2006:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_GET_TOOL_EXTEND not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.GET_TOOL_EXTEND, status);
                break;
            case 0x2007:
                if (status == 2 || status == 1) {
                    ZLogger.w("CMD_HA_GET_ANC_APT not supported");
                }
                notifyOperationComplete(HearingAidConstants.Operation.GET_ANC_APT, status);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean processEventPacket(TransportLayerPacket packet) {
        boolean result = true;
        // Event opcodes are numbered separately from command opcodes: event 0x2000 carries a
        // version, whereas command 0x2000 sets effect parameters.
        short opcode = packet.getOpcode();
        byte[] parameters = packet.getParameters();
        packet.getPayload();
        switch (opcode) {
            case 0x2000:
                // Too short or missing parameters drop the event without callbacks, yet the method
                // still returns true.
                if (parameters == null || parameters.length < 4) {
                    break;
                }
                // little-endian 32-bit version
                int version = (parameters[3] & 0xff) << 24 | (parameters[2] & 0xff) << 16
                        | (parameters[1] & 0xff) << 8 | parameters[0] & 0xff;

                // Example: parameter bytes 04 03 02 01 assemble to 0x01020304; a top byte of 0x80
                // or more makes the int negative.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onVersionReport(version);
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registed");
                }
                break;
            case 0x2001:
                if (parameters == null || parameters.length < 1) {
                    break;
                }
                // Masking gives 0 to 255 instead of a negative int for bytes above 0x7F.
                int effectIndex = parameters[0] & 0xff;
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onEffectIndexReport(effectIndex);
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registed");
                }
                break;
            case 0x2002:
                if (parameters == null || parameters.length < 1) {
                    break;
                }
                int status = parameters[0] & 0xff;
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        // Only 0x01 counts as enabled; any other byte, e.g. 0x02, reports false.
                        callback.onStatusReport(status == 0x01);
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registed");
                }
                break;
            case 0x2003:
                // Unlike the other cases there is no length check, so callbacks get the parameters
                // array exactly as the packet returned it, empty or null included.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onToolExtendInfoReport(parameters);
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registed");
                }
                break;
            case 0x2004:
                if (parameters == null || parameters.length < 1) {
                    break;
                }
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        // The mode byte is passed unmasked, as the signed byte the packet holds.
                        callback.onAncAptModeReport(parameters[0]);
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registed");
                }
                break;
            default:
                // Unknown event opcodes return false and call no callback.
                result = false;
                break;
        }
        return result;
    }
}
