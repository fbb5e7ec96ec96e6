/*
 * Activity base that registers itself as the BLManager Bluetooth listener on every resume and
 * forwards each connection and data callback to a matching abstract method, so subclasses
 * implement only those methods.
 */
package com.garvolin.contect233621.base;

import androidx.viewbinding.ViewBinding;

import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

public abstract class BluetoothActivity<T extends ViewBinding> extends BaseActivityNew<T> implements BluetoothStateListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume rather than onCreate repeats the registration each time this
        // screen returns to the foreground.
        BLManager.getInstance().setListner(this);
    }

    @Override
    public String getKey() {
        // Each activity class yields a different key; instances of the same class share one.
        return getLocalClassName();
    }

    @Override
    public void connected(String address, String name) {
        sppConnected233(address, name);
    }

    @Override
    public void sppConnectFailed() {
        sppConnectFailed233();
    }

    @Override
    public void sppDisconnected() {
        sppDisconnected233();
    }

    @Override
    public void receiveCommand(Command command) {
        sppReceiveCommand233(command);
    }

    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket packet1) {
        sppReceivePacket233(packet, packet1);
    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {
        sppReceivePacketNew233(v3Packet);
    }

    public abstract void sppConnected233(String address, String name);

    public abstract void sppConnectFailed233();

    public abstract void sppDisconnected233();

    public abstract void sppReceiveCommand233(Command command);

    public abstract void sppReceivePacket233(GaiaPacket packet, GaiaPacket packet1);

    public abstract void sppReceivePacketNew233(V3Packet v3Packet);
}
