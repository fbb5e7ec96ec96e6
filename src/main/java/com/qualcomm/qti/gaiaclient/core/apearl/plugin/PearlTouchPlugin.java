/*
 * Reads and sets Pearl touch-key functions and publishes the device's reply through a
 * PearlTouchPublisher that is registered in onStarted and unregistered in onStopped. getTouchInfo
 * sends the get command, and the bytes of its reply are published unchanged. setTouchFunction
 * sends a byte array built by the caller. Notifications, errors and failed sends publish nothing.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.plugin;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.PearlCommandId;
import com.qualcomm.qti.gaiaclient.core.apearl.publisher.PearlTouchPublisher;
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

public class PearlTouchPlugin extends V3QTILPlugin{
    private PearlTouchPublisher pearlTouchPublisher;
    public PearlTouchPlugin(GaiaSender gaiaSender) {
        super(QTILFeature.PEARL_TOUCH, gaiaSender);
        pearlTouchPublisher = new PearlTouchPublisher();
    }

    @Override
    protected void onReceivePacketNew(V3Packet vPacket) {

    }

    @Override
    protected void onNotification(NotificationPacket notification) {

    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        // Only the get reply (id 4) is published; the set reply (id 3) is ignored, so listeners
        // see a change only after a later getTouchInfo.
        if (response.getCommand()==PearlCommandId.PEARL_GET_TOUCH_KEY_FUNC){
            publishPearlTouch(response.getData());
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
        GaiaClientService.getPublicationManager().register(pearlTouchPublisher);
    }

    @Override
    protected void onStopped() {
        GaiaClientService.getPublicationManager().unregister(pearlTouchPublisher);
    }

    private void publishPearlTouch(byte[] data){
        pearlTouchPublisher.publishPearlTouch(data);
    }

    public void getTouchInfo(){
        sendPacket(PearlCommandId.PEARL_GET_TOUCH_KEY_FUNC);
    }

    public void setTouchFunction(byte[] duration){
        // The array is sent as given; this method does not check its length or layout.
        sendPacket(PearlCommandId.PEARL_SET_TOUCH_KEY_FUNC, duration);
    }
}
