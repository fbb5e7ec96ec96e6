/*
 * A GAIA v3 feature plugin that sends command packets built from its own vendor and feature ids,
 * an opcode and an optional payload. It hands each packet given to onReceivePacketNew to the state
 * listener held by the BLManager singleton. The constructor registers a private publisher with the
 * publication manager. The start, stop, response, notification and failure callbacks are left
 * empty.
 */
package com.midetor.spplibrary.v5.mimi;

import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.v5.interactions.MyPublisher;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;

public class AllyMimiPlugin extends V3Plugin {

    private final MyPublisher publisher = new MyPublisher();

    public AllyMimiPlugin(int vendorId, int featureId, GaiaSender sender, PublicationManager pm) {
        super(vendorId, featureId, sender);
        // Each plugin instance registers its own publisher, so building several plugins puts
        // several publishers in the manager.
        pm.register(publisher);
    }

    @Override
    protected void onStarted() {

    }

    @Override
    protected void onStopped() {

    }

    @Override
    protected void onResponse(ResponsePacket packet, CommandPacket commandPacket) {

    }

    @Override
    protected void onNotification(NotificationPacket packet) {

    }

    @Override
    protected void onError(ErrorPacket packet, CommandPacket commandPacket) {
        switch (packet.getV3ErrorStatus()) {
            case FEATURE_SPECIFIC:
                packet.getStatusValue();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailed(GaiaPacket packet, Reason reason) {

    }

    @Override
    protected void onReceivePacketNew(V3Packet packet) {
        // The listener is read from the singleton again for every packet, so a packet that arrives
        // while none is set is dropped, not queued.
        if (BLManager.getInstance().stateListener != null) {
            BLManager.getInstance().stateListener.receiveV3Packet(packet);
        }
    }

    public void sendCommand(int opCode) {
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), opCode));
    }

    /**
     * Builds the same command as the opcode-only overload, with the payload bytes carried as the
     * command's data.
     */
    public void sendCommand(int opCode, byte[] payload) {
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), opCode, payload));
    }
}
