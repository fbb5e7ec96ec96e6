/*
 * Fetches Pearl device information (firmware API version, battery level and connection status) and
 * forwards the raw payloads to a PearlDeviceInfoPublisher, keyed by DeviceInfo. fetchDeviceInfo
 * sends the three get commands, and their replies reach onResponse. Battery and connection updates
 * can also arrive as notifications. The publisher is registered in onStarted and unregistered in
 * onStopped. Errors and failed sends publish nothing.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.plugin;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.PearlCommandId;
import com.qualcomm.qti.gaiaclient.core.apearl.publisher.PearlDeviceInfoPublisher;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3QTILPlugin;

public class PearlDeviceInfoPlugin extends V3QTILPlugin {
    private final PearlDeviceInfoPublisher pearlDeviceInfoPublisher;

    public PearlDeviceInfoPlugin(GaiaSender gaiaSender) {
        super(QTILFeature.PEARL_DEVICE, gaiaSender);
        pearlDeviceInfoPublisher = new PearlDeviceInfoPublisher();
    }

    @Override
    protected void onReceivePacketNew(V3Packet vPacket) {
    }

    @Override
    protected void onNotification(NotificationPacket notification) {
        switch (notification.getCommand()) {
            // Notifications are matched with the get constants, which equal the send ones: 2 is
            // battery and 3 is connection. A notification with command 1 is ignored, so the
            // firmware version comes only from a reply.
            case PearlCommandId.PEARL_GET_BATTERY_LEVEL:
                publishDeviceInfo(DeviceInfo.PEARL_BATTERY, notification.getData());
                break;
            case PearlCommandId.PEARL_GET_CONNECTION_STATUS:
                publishDeviceInfo(DeviceInfo.PEARL_CONNECT, notification.getData());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        switch (response.getCommand()) {
            case PearlCommandId.PEARL_GET_BATTERY_LEVEL:
                publishDeviceInfo(DeviceInfo.PEARL_BATTERY, response.getData());
                break;
            case PearlCommandId.PEARL_GET_CONNECTION_STATUS:
                publishDeviceInfo(DeviceInfo.PEARL_CONNECT, response.getData());
                break;
            // Only a reply carries the API version; its bytes are published as received, without
            // decoding.
            case PearlCommandId.PEARL_GET_API_VERSION:
                publishDeviceInfo(DeviceInfo.PEARL_FW, response.getData());
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket command) {

    }

    @Override
    protected void onFailed(GaiaPacket originalPacket, Reason reason) {

    }

    @Override
    protected void onStarted() {
        GaiaClientService.getPublicationManager().register(pearlDeviceInfoPublisher);
    }

    @Override
    protected void onStopped() {
        GaiaClientService.getPublicationManager().unregister(pearlDeviceInfoPublisher);
    }

    public void fetchDeviceInfo() {
        // Three separate commands, sent in the order version, battery, connection; each reply is
        // published on its own as it arrives.
        sendPacket(PearlCommandId.PEARL_GET_API_VERSION);
        sendPacket(PearlCommandId.PEARL_GET_BATTERY_LEVEL);
        sendPacket(PearlCommandId.PEARL_GET_CONNECTION_STATUS);
    }

    /**
     * The single path to the publisher for both replies and notifications; the data array is
     * passed on unchanged.
     */
    private void publishDeviceInfo(DeviceInfo info, byte[] data) {
        pearlDeviceInfoPublisher.publishState(info, data);
    }
}
