/*
 * Sends GAIA v3 command packets and passes every v3 packet it receives to the state listener of
 * the BLManager singleton. Each instance creates one MyPublisher, registers it with the
 * constructor's publication manager, and registers it again with the service's manager when the
 * plugin starts. The response, notification, failure and stop callbacks are empty.
 */
package com.midetor.spplibrary.v5.vendors;

import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.v5.interactions.MyPublisher;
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

public class MyV3Plugin extends V3Plugin {

    private final MyPublisher publisher;

    /**
     * Package-private. vendor and feature go to V3Plugin, and sendCommand reads them back through
     * getVendor and getFeature.
     */
    MyV3Plugin(final int vendor, final int feature, final GaiaSender sender,
               final PublicationManager publicationManager) {

        super(vendor, feature, sender);
        this.publisher = new MyPublisher();
        publicationManager.register(this.publisher);
    }

    @Override
    protected void onStarted() {
        // Registers the same publisher instance that the constructor already registered, this time
        // with the manager held by GaiaClientService.
        GaiaClientService.getPublicationManager().register(this.publisher);
    }

    @Override
    protected void onStopped() {}

    @Override
    protected void onReceivePacketNew(V3Packet packet) {
        // Packets are forwarded unchanged, so all handling happens in stateListener, which
        // BLManager.getInstance() must have set.
        BLManager.getInstance().stateListener.receiveV3Packet(packet);
    }

    @Override
    protected void onError(final ErrorPacket error, final CommandPacket commandPacket) {
        switch (error.getV3ErrorStatus()) {
            case FEATURE_SPECIFIC:
                error.getStatusValue();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(final ResponsePacket response,
                              final CommandPacket relatedCommand) {

    }

    @Override
    protected void onNotification(final NotificationPacket notification) {

    }

    @Override
    protected void onFailed(final GaiaPacket packet, final Reason reason) {

    }

    public void sendCommand(int hex) {
        // hex is the command id under this plugin's own vendor and feature. For example,
        // sendCommand(0x02) sends command 0x02 with getVendor(), getFeature() and no payload.
        CommandPacket commandPacket = V3PacketFactory.buildCommandPacket(getVendor(), getFeature(),
                hex);
        send(commandPacket);
    }

    public void sendCommand(int hex, byte[] payload) {
        // Same as the one-argument form, but the payload is attached to the command.
        CommandPacket commandPacket = V3PacketFactory.buildCommandPacket(getVendor(), getFeature(),
                hex, payload);
        send(commandPacket);
    }

    public void sendSupportCommand(int hex) {
        // Ignores this plugin's vendor and feature: every packet goes out under vendor VDVENDOR_ID
        // (0x1D) and feature 0x00.
        CommandPacket commandPacket = V3PacketFactory.buildCommandPacket(MyVendorIDs.VDVENDOR_ID, 0x00,
                hex);
        send(commandPacket);
    }
}
