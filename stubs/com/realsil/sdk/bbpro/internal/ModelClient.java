// Stand-in for ModelClient of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.internal;

import android.content.Context;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.core.RtkCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realtek's SDK model base (rtk-bbpro, not served by any registry). A model sends
 * its packets through BeeProManager; the manager hands every ack and event from the device to
 * the registered models until one of them claims it (processAckPacket / processEventPacket
 * return true).
 */
public abstract class ModelClient<T extends ModelClientCallback> {
    protected final Context mContext;
    protected final List<T> mCallbacks = new CopyOnWriteArrayList<>();
    protected boolean VDBG = RtkCore.VDBG;

    protected ModelClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    /** Id of the command that carries this model's vendor packets. */
    public abstract int getVendorCmd();

    /** Id of the event that carries this model's vendor packets. */
    public abstract int getVendorEvent();

    public void registerCallback(T callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(T callback) {
        mCallbacks.remove(callback);
    }

    protected BeeProManager getManager() {
        return BeeProManager.getInstance(mContext);
    }

    /** The connected device, or null when there is none. */
    protected StandInHeadset getHeadset() {
        return getManager().getHeadset();
    }

    protected BeeError sendVendorData(byte[] data) {
        return getManager().sendVendorData(this, data);
    }

    public boolean processAckPacket(AckPacket packet) {
        return false;
    }

    public boolean processEventPacket(TransportLayerPacket packet) {
        return false;
    }

    protected void notifyOperationComplete(int operation, byte status) {
        for (T callback : mCallbacks) {
            callback.onOperationComplete(operation, status);
        }
    }

    /** Called by the manager when its state changes. */
    public void notifyStateChanged(int state) {
        for (T callback : mCallbacks) {
            callback.onStateChanged(state);
        }
    }
}
