// Stand-in for VendorModelClient of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.vendor;

import android.content.Context;

import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.model.DeviceInfo;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): the
 * device's own settings (listening mode, media keys, name, battery and RWS state). Each request
 * goes to the connected stand-in headset; its answer comes back as onOperationComplete and, for
 * state, onDeviceInfoChanged(DeviceInfo.INDICATOR_*, snapshot).
 */
public class VendorModelClient extends ModelClient<VendorModelCallback> {
    /** Operation keys passed to onOperationComplete. */
    public static final int OP_QUERY_LISTENING_MODE = 0x01;
    public static final int OP_SET_LISTENING_MODE = 0x02;
    public static final int OP_MMI = 0x03;
    public static final int OP_GET_NAME = 0x04;
    public static final int OP_SET_NAME = 0x05;
    public static final int OP_GET_RWS_INFO = 0x06;
    /** Name type of the BR/EDR (classic) name. */
    public static final byte NAME_BREDR = 1;

    private interface Request {
        /** Does the work on the headset; returns the indicator to report, -1 for none, or null to fail. */
        Integer run(StandInHeadset headset);
    }

    public VendorModelClient(Context context) {
        super(context);
    }

    @Override
    public int getVendorCmd() {
        return 0;
    }

    @Override
    public int getVendorEvent() {
        return 0;
    }

    /** Sends the command to the headset, which prints it with its answer. */
    private BeeError request(int operation, String command, Request request) {
        StandInHeadset headset = getHeadset();
        if (headset == null) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        headset.post(() -> {
            Integer indicator = request.run(headset);
            headset.said(command, indicator == null ? "not supported" : indicator < 0 ? "done" : headset.snapshot());
            notifyOperationComplete(operation, indicator == null ? AckPacket.STATUS_NOT_SUPPORTED : AckPacket.STATUS_SUCCESS);
            if (indicator != null && indicator >= 0) {
                notifyDeviceInfoChanged(indicator, headset.snapshot());
            }
        });
        return new BeeError(BeeError.SUCCESS);
    }

    /** Reports device state to the registered callbacks (also used by BeeProManager). */
    public void notifyDeviceInfoChanged(int indicator, DeviceInfo info) {
        for (VendorModelCallback callback : mCallbacks) {
            callback.onDeviceInfoChanged(indicator, info);
        }
    }

    public BeeError queryListeningModeInfo() {
        return request(OP_QUERY_LISTENING_MODE, "listening mode?", h -> DeviceInfo.INDICATOR_LISTENING_MODE);
    }

    /** Ambient sound (APT) on, ANC off. */
    public BeeError enableApt() {
        return request(OP_SET_LISTENING_MODE, "ambient on", h -> h.setListeningMode(StandInHeadset.MODE_APT) ? DeviceInfo.INDICATOR_APT : null);
    }

    /** ANC on (the index picks the ANC scenario; the stand-in has one), ambient off. */
    public BeeError enableAnc(int index) {
        if (index < 0) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        return request(OP_SET_LISTENING_MODE, "ANC on", h -> h.setListeningMode(StandInHeadset.MODE_ANC) ? DeviceInfo.INDICATOR_ANC : null);
    }

    /** 0 = both off, 1 = ANC, 2 = ambient. */
    public BeeError setListeningMode(byte mode) {
        if (mode < StandInHeadset.MODE_OFF || mode > StandInHeadset.MODE_APT) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        return request(OP_SET_LISTENING_MODE, "listening mode " + mode, h -> h.setListeningMode(mode) ? DeviceInfo.INDICATOR_LISTENING_MODE : null);
    }

    /** Presses a media key: 50 play/pause, 52 next, 53 previous. */
    public BeeError sendMmi(byte mmi) {
        return request(OP_MMI, "key " + mmi, h -> h.pressMmi(mmi) ? -1 : null);
    }

    /** Name of type 1 (BR/EDR); the stand-in headset has no other. */
    public BeeError reqDeviceName(byte type) {
        return request(OP_GET_NAME, "name?", h -> type == NAME_BREDR ? DeviceInfo.INDICATOR_NAME_BREDR : null);
    }

    public BeeError changeDeviceName(byte type, String name) {
        if (name == null || name.trim().isEmpty()) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        return request(OP_SET_NAME, "name " + name, h -> {
            if (type != NAME_BREDR) {
                return null;
            }
            h.setName(name);
            return DeviceInfo.INDICATOR_NAME_BREDR;
        });
    }

    public BeeError reqRwsInfo() {
        return request(OP_GET_RWS_INFO, "buds?", h -> DeviceInfo.INDICATOR_RWS);
    }
}
