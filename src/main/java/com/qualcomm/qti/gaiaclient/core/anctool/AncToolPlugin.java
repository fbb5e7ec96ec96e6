/*
 * Drives the ANC tool feature over the GAIA v3 link. The ANCToolPluginListener methods turn calls
 * into ToolAncCommand packets, and onResponse maps each device reply back to an AncToolEnum tag
 * that is published with the reply's raw bytes. The publisher is registered with the service's
 * publication manager in onStarted and removed in onStopped, so subscribers hear from this plugin
 * only between those calls. Error replies and failed packets both reach subscribers through
 * publishError with ANC_ERROR as the source, while notifications and other incoming packets are
 * ignored.
 */
package com.qualcomm.qti.gaiaclient.core.anctool;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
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

public class AncToolPlugin extends V3QTILPlugin implements ANCToolPluginListener {

    /**
     * There is one publisher per plugin instance, and it is known to the publication manager only
     * between onStarted and onStopped.
     */
    public ANCToolPublisher publisher = new ANCToolPublisher();

    public AncToolPlugin(GaiaSender sender) {
        super(QTILFeature.ANC_TOOL, sender);
    }

    @Override
    protected void onNotification(NotificationPacket notification) {

    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        // The reply's command id is matched against ToolAncCommand, and an id with no case
        // publishes nothing. For example, a reply to SET_ANC_STATE (7) is published as
        // ANC_STATE_CHANGE, whichever of the four state enums was used to send it.
        int id = response.getCommand();
        switch (id) {
            // Replies to enable and disable are both published as ANC_ABLE, so a subscriber tells
            // them apart only from the payload bytes.
            case ToolAncCommand.ANC_ENABLE:
                publishAncToolInfo(AncToolEnum.ANC_ABLE, response.getData());
                break;
            case ToolAncCommand.ANC_DISABLE:
                publishAncToolInfo(AncToolEnum.ANC_ABLE, response.getData());
                break;
            case ToolAncCommand.GET_ANC_MODE:
                publishAncToolInfo(AncToolEnum.ANC_GET_MODE, response.getData());
                break;
            case ToolAncCommand.SET_ANC_MODE:
                publishAncToolInfo(AncToolEnum.ANC_SET_MODE, response.getData());
                break;
            case ToolAncCommand.GET_ANC_VALUE:
                publishAncToolInfo(AncToolEnum.ANC_GET_GAINS, response.getData());
                break;
            case ToolAncCommand.SET_ANC_STATE:
                publishAncToolInfo(AncToolEnum.ANC_STATE_CHANGE, response.getData());
                break;
            case ToolAncCommand.SET_FBL:
                publishAncToolInfo(AncToolEnum.ANC_SET_FBL, response.getData());
                break;
            // The feed-forward commands FFL and FFR are reported under the FAL and FAR enum names,
            // the same pairing that setANCInfo uses when sending.
            case ToolAncCommand.SET_FFL:
                publishAncToolInfo(AncToolEnum.ANC_SET_FAL, response.getData());
                break;
            case ToolAncCommand.SET_ECL:
                publishAncToolInfo(AncToolEnum.ANC_SET_ECL, response.getData());
                break;
            case ToolAncCommand.SET_FBR:
                publishAncToolInfo(AncToolEnum.ANC_SET_FBR, response.getData());
                break;
            case ToolAncCommand.SET_FFR:
                publishAncToolInfo(AncToolEnum.ANC_SET_FAR, response.getData());
                break;
            case ToolAncCommand.SET_ECR:
                publishAncToolInfo(AncToolEnum.ANC_SET_ECR, response.getData());
                break;
        }
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket command) {
        // The v3 status is turned into a Reason, so error replies reach subscribers in the same
        // form as local send failures in onFailed.
        V3ErrorStatus status = error.getV3ErrorStatus();
        publisher.publishError(AncToolEnum.ANC_ERROR, Reason.valueOf(status));
    }

    @Override
    protected void onReceivePacketNew(V3Packet packet) {

    }

    @Override
    protected void onStarted() {
        // Registration happens here rather than in the constructor, so events are published only
        // while the plugin is running.
        GaiaClientService.getPublicationManager().register(this.publisher);
    }

    @Override
    protected void onStopped() {
        GaiaClientService.getPublicationManager().unregister(this.publisher);
    }

    @Override
    protected void onFailed(GaiaPacket packet, Reason reason) {
        publisher.publishError(AncToolEnum.ANC_ERROR, reason);
    }

    @Override
    public void enableAnc() {
        // Enable carries a one-byte payload of 1, while disable below sends no payload.
        sendPacket(ToolAncCommand.ANC_ENABLE, new byte[]{1});
    }

    @Override
    public void disableAnc() {
        sendPacket(ToolAncCommand.ANC_DISABLE);
    }

    @Override
    public void getGains() {
        sendPacket(ToolAncCommand.GET_ANC_VALUE);
    }

    @Override
    public void getMode() {
        sendPacket(ToolAncCommand.GET_ANC_MODE);
    }

    @Override
    public void setANCInfo(AncToolEnum ateEnum, Object obj) {
        // Each setter enum picks a command id, and obj is cast to byte[] as the payload, so obj
        // must be a byte array or null, and any other type throws ClassCastException. Enum values
        // with no case here, such as ANC_GET_MODE or ANC_ERROR, send nothing.
        switch (ateEnum) {
            case ANC_SET_MODE:
                sendPacket(ToolAncCommand.SET_ANC_MODE, (byte[]) obj);
                break;
            // All four state choices share command 7, so only the payload bytes tell the device
            // which state is wanted.
            case ANC_FF_ON:
            case ANC_FB_ON:
            case ANC_HY_ON:
            case ANC_STATE_OFF:
                sendPacket(ToolAncCommand.SET_ANC_STATE, (byte[]) obj);
                break;
            case ANC_SET_FBL:
                sendPacket(ToolAncCommand.SET_FBL, (byte[]) obj);
                break;
            case ANC_SET_FBR:
                sendPacket(ToolAncCommand.SET_FBR, (byte[]) obj);
                break;
            case ANC_SET_FAL:
                sendPacket(ToolAncCommand.SET_FFL, (byte[]) obj);
                break;
            case ANC_SET_FAR:
                sendPacket(ToolAncCommand.SET_FFR, (byte[]) obj);
                break;
            case ANC_SET_ECL:
                sendPacket(ToolAncCommand.SET_ECL, (byte[]) obj);
                break;
            case ANC_SET_ECR:
                sendPacket(ToolAncCommand.SET_ECR, (byte[]) obj);
                break;
        }
    }

    /**
     * This is the single path from onResponse to the publisher.
     */
    private void publishAncToolInfo(AncToolEnum modelEnum, byte[] param) {
        publisher.publishAncState(modelEnum, param);
    }
}
