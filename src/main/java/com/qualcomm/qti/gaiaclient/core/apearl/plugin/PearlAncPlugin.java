/*
 * Carries the Pearl noise-cancellation and ambient controls between the device and a
 * PearlAncPublisher. Callers read state with fetchAll or change it with setANCInfo; both send
 * commands through the inherited sendPacket. Replies arrive in onResponse and the state
 * notification in onNotification, and each is published under an ANCInfo key. Device errors and
 * failed sends are published under ANCInfo.ANC_STATE. The publisher is registered in onStarted and
 * unregistered in onStopped.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.plugin;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.PearlCommandId;
import com.qualcomm.qti.gaiaclient.core.apearl.publisher.PearlAncPublisher;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.ANCState;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.ANCPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3QTILPlugin;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;

public class PearlAncPlugin extends V3QTILPlugin implements ANCPlugin {
    /**
     * One publisher per plugin, shared by every publish path: state, errors and failures.
     */
    private final PearlAncPublisher mANCPublisher;

    public PearlAncPlugin(GaiaSender gaiaSender) {
        super(QTILFeature.PEARL_ANC, gaiaSender);
        mANCPublisher = new PearlAncPublisher();
    }

    @Override
    protected void onStarted() {
        GaiaClientService.getPublicationManager().register(mANCPublisher);
    }

    @Override
    protected void onStopped() {
        GaiaClientService.getPublicationManager().unregister(mANCPublisher);
    }

    @Override
    protected void onReceivePacketNew(V3Packet vPacket) {

    }

    @Override
    protected void onNotification(NotificationPacket notification) {
        switch (notification.getCommand()) {
            // A state notification is published under PEARL_CLOSE. If its first byte is 2, the
            // payload is cut to that single byte, so {2, 7} publishes {2}; any other first byte
            // keeps the whole payload. An empty payload throws ArrayIndexOutOfBoundsException at
            // getData()[0].
            case PearlCommandId.PEARL_SEND_ANC_STATE:
                publishPearlAncState(ANCInfo.PEARL_CLOSE,
                        notification.getData()[0] == 2 ? new byte[]{2} : notification.getData());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(ResponsePacket response, final CommandPacket command) {
        // Set and get replies share a case because both are published the same way. ANC ids 1 and
        // 2 publish under PEARL_ANC and ambient ids 3 and 4 under PEARL_AMB; other ids are
        // ignored.
        switch (response.getCommand()) {
            case PearlCommandId.PEARL_SET_ANC_CONTROL:
            case PearlCommandId.PEARL_GET_ANC_CONTROL:
                publishPearlAncState(ANCInfo.PEARL_ANC, response.getData());
                break;
            case PearlCommandId.PEARL_SET_AMB_CONTROL:
            case PearlCommandId.PEARL_GET_AMB_CONTROL:
                publishPearlAncState(ANCInfo.PEARL_AMB, response.getData());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(ErrorPacket error, final CommandPacket command) {
        // The device's V3 status is converted to a Reason. Every error is published under
        // ANC_STATE, whichever command it answers.
        V3ErrorStatus status = error.getV3ErrorStatus();
        mANCPublisher.publishError(ANCInfo.ANC_STATE,
                Reason.valueOf(status));
    }

    @Override
    protected void onFailed(GaiaPacket originalPacket, Reason reason) {
        mANCPublisher.publishError(ANCInfo.ANC_STATE, reason);
    }

    @Override
    public void fetchAll() {
        // Two separate requests, ANC first and then ambient; each reply is published on its own in
        // onResponse.
        sendPacket(PearlCommandId.PEARL_GET_ANC_CONTROL);
        sendPacket(PearlCommandId.PEARL_GET_AMB_CONTROL);
    }

    @Override
    public void setANCInfo(ANCInfo info, Object value) {
        // A value that is not an Integer is dropped without any log; only an unhandled ANCInfo is
        // logged.
        switch (info) {
            case PEARL_ANC:
                if (value instanceof Integer) {
                    sendPacket(PearlCommandId.PEARL_SET_ANC_CONTROL, (int) value);
                }
                break;
            case PEARL_AMB:
                if (value instanceof Integer) {
                    sendPacket(PearlCommandId.PEARL_SET_AMB_CONTROL, (int) value);
                }
                break;
            case PEARL_CLOSE:
                // The same value goes out as two commands, ANC first and then ambient, so one call
                // produces two replies in onResponse.
                if (value instanceof Integer) {
                    sendPacket(PearlCommandId.PEARL_SET_ANC_CONTROL, (int) value);
                    sendPacket(PearlCommandId.PEARL_SET_AMB_CONTROL, (int) value);
                }
                break;
            default:
                Log.w("appcore", "[setANCInfo] unimplemented for info=" + info);
                break;
        }
    }

    private void publishPearlAncState(ANCInfo info, byte[] data) {
        // Byte 0 is read as unsigned and given to ANCState.valueOf. The raw data array, not a
        // decoded ANCState, is what reaches the publisher.
        ANCState.valueOf(BytesUtils.getUINT8(data, 0));
        mANCPublisher.publishPearlState(info, data);
    }
}
