/*
 * Reads and sets the Pearl equalizer mode and reports it through a PearlEqPublisher that is
 * registered in onStarted and unregistered in onStopped. getPearlEq sends the get command, and the
 * raw bytes of its reply are published. setPearlEq sends the mode, but the reply to a set is not
 * published, so listeners see a new mode only after a later get. Device errors are published under
 * EqInfo.EQ_DEFAULT. Notifications and failed sends publish nothing.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.plugin;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.PearlCommandId;
import com.qualcomm.qti.gaiaclient.core.apearl.emnu.EqInfo;
import com.qualcomm.qti.gaiaclient.core.apearl.publisher.PearlEqPublisher;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3QTILPlugin;

public class PearlEqPlugin extends V3QTILPlugin  {
    private PearlEqPublisher pearlEqPublisher;
    public PearlEqPlugin(GaiaSender gaiaSender) {
        super(QTILFeature.PEARL_EQ, gaiaSender);
        pearlEqPublisher = new PearlEqPublisher();
    }

    @Override
    protected void onNotification(NotificationPacket notification) {

    }

    @Override
    protected void onReceivePacketNew(V3Packet vPacket) {

    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        // Only a reply to id 2 (get) is published. A reply to id 1 (set) and any other id are
        // ignored here.
        if (response.getCommand()==PearlCommandId.PEARL_GET_EQ_MODE){
            publishPearlEqState(response.getData());
        }
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket command) {
        // Every error, whichever command it answers, is converted from its V3 status and tagged
        // with EQ_DEFAULT.
        V3ErrorStatus status = error.getV3ErrorStatus();
        pearlEqPublisher.publishError(EqInfo.EQ_DEFAULT,
                Reason.valueOf(status));
    }

    @Override
    protected void onFailed(GaiaPacket originalPacket, Reason reason) {

    }

    @Override
    protected void onStarted() {
        GaiaClientService.getPublicationManager().register(pearlEqPublisher);
    }

    @Override
    protected void onStopped() {
        GaiaClientService.getPublicationManager().unregister(pearlEqPublisher);
    }

    public void getPearlEq(){
        sendPacket(PearlCommandId.PEARL_GET_EQ_MODE);
    }

    public void setPearlEq(int mode){
        // The mode int goes straight to sendPacket with no range check against EqInfo.
        sendPacket(PearlCommandId.PEARL_SET_EQ_MODE, mode);
    }

    private void publishPearlEqState(byte[] data) {
        pearlEqPublisher.publishPearlEq(data);
    }



}
