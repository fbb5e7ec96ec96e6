package com.midetor.spplibrary;

import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

/**
 * The one listener of BLManager (setListner): link state and every packet of the connected
 * headset, whatever its transport.
 */
public interface BluetoothStateListener {
    /** Tells listeners apart. */
    String getKey();

    /**
     * Name and address of the headset whose link has just come up.
     */
    void connected(String name, String address);

    /** The Zen II upgrade screen has no use for it. */
    default void sppConnectFailed() {
    }

    /**
     * Unlike sppConnectFailed this has no default, so every listener has to handle it.
     */
    void sppDisconnected();

    /** A GAIA v1/v2 acknowledgement or a BLE reply. */
    void receiveCommand(Command command);

    /** A GAIA v3 answer received over the SPP link, with the request it answers (or null). */
    void receivePacket(GaiaPacket packet, GaiaPacket request);

    /** A packet of the GAIA client's vendors. */
    void receiveV3Packet(V3Packet packet);
}
