/*
 * Links a GAIA V3 vendor feature to the app. It builds command packets from its own vendor and
 * feature ids and sends them, and it hands every received V3 packet to the state listener of the
 * BLManager singleton. Its V5Publisher is registered with the publication manager passed to the
 * constructor, and again with the service's global manager when the plugin starts. The response,
 * notification and failure callbacks are empty, so reading incoming data is left to the state
 * listener.
 */
package com.midetor.spplibrary.v5.common;

import com.midetor.spplibrary.BLManager;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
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

public class V5Plugin extends V3Plugin {
    public V5Publisher v5Publisher;

    /**
     * Package-private, so only code in this package can create the plugin; publicationManager must
     * be non-null because register is called on it directly.
     */
    V5Plugin(int vendor, int feature, GaiaSender sender,
             PublicationManager publicationManager) {
        super(vendor, feature, sender);

        v5Publisher = new V5Publisher();
        publicationManager.register(v5Publisher);
    }

    @Override
    protected void onStarted() {
        GaiaClientService.getPublicationManager().register(v5Publisher);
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
    protected void onReceivePacketNew(V3Packet p) {
        // Every incoming V3 packet goes here; the stateListener of BLManager must be set before
        // packets arrive, or this call throws a NullPointerException.
        BLManager.getInstance().stateListener.receiveV3Packet(p);
    }

    public void sendCommand(int command){
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), command));
    }

    public void sendCommand(int command, byte[] data){
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), command, data));
    }

    // for support command
    public void sendSupportCommand(int version){
        // Unlike sendCommand, this ignores the plugin's own vendor and feature ids: it passes
        // fixed ids and puts the version value in the command position.
        int versionFeatureId = 0x1D;
        int versionId = 0x00;
        send(V3PacketFactory.buildCommandPacket(versionFeatureId, versionId, version));
    }
}
