// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.midetor.spplibrary.v3upgrade.UpgradeState;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.GaiaManager;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.UpgradePublisher;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.EndType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils;
import com.qualcomm.qti.gaiaclient.core.utils.MainThread;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Part of the stand-in for Qualcomm's GAIA client core: the QTIL upgrade feature. GAIA commands
 * connect (0), disconnect (1) and control (2) carry the upgrade protocol messages
 * (opcode | length (2) | data) to the device; the device's messages come back as notification 0.
 * Order: sync, start, then from the device's resume point: data requested by the device and sent
 * in chunks, validation, transfer complete (confirmation), reboot and reconnection, in progress
 * (confirmation), commit (confirmation), complete.
 */
public class V3UpgradePlugin extends V3QTILPlugin {

    static final int UPGRADE_CONNECT = 0x00;
    static final int UPGRADE_DISCONNECT = 0x01;
    static final int UPGRADE_CONTROL = 0x02;
    static final int NOTIFICATION_UPGRADE_DATA = 0x00;

    static final int START_REQ = 0x01;
    static final int START_CFM = 0x02;
    static final int DATA_BYTES_REQ = 0x03;
    static final int DATA = 0x04;
    static final int ABORT_REQ = 0x07;
    static final int ABORT_CFM = 0x08;
    static final int TRANSFER_COMPLETE_IND = 0x0B;
    static final int TRANSFER_COMPLETE_RES = 0x0C;
    static final int IN_PROGRESS_RES = 0x0E;
    static final int COMMIT_REQ = 0x0F;
    static final int COMMIT_CFM = 0x10;
    static final int ERROR_WARN_IND = 0x11;
    static final int COMPLETE_IND = 0x12;
    static final int SYNC_REQ = 0x13;
    static final int SYNC_CFM = 0x14;
    static final int START_DATA_REQ = 0x15;
    static final int IS_VALIDATION_DONE_REQ = 0x16;
    static final int IS_VALIDATION_DONE_CFM = 0x17;
    static final int ERROR_WARN_RES = 0x1F;

    private static final int RESUME_START = 0;
    private static final int RESUME_PRE_VALIDATE = 1;
    private static final int RESUME_PRE_REBOOT = 2;
    private static final int RESUME_POST_REBOOT = 3;
    private static final int RESUME_COMMIT = 4;

    private static final byte[] CONTINUE = {0x00};
    /** Largest payload of a GAIA frame with a one-byte length, less opcode, length and last flag. */
    private static final int CHUNK_SIZE = 254 - 4;
    private static final int RECONNECTION_ATTEMPTS = 6;
    private static final long RECONNECTION_DELAY_MS = 5000;

    private final UpgradePublisher publisher = new UpgradePublisher();
    private byte[] file;
    private boolean upgrading;
    private boolean acknowledged;
    private boolean awaitingReboot;
    private int resumePoint;
    private int position;
    private int bytesToSend;
    private int reconnections;

    private final Runnable validationCheck = () -> sendControl(IS_VALIDATION_DONE_REQ, null);
    private final Runnable reconnection = this::reconnect;

    public V3UpgradePlugin(GaiaSender sender, PublicationManager publicationManager) {
        super(QTILFeature.UPGRADE, sender);
        publicationManager.register(publisher);
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void startUpgrade(byte[] file, UpdateOptions options) {
        this.file = file;
        this.acknowledged = options != null && options.isAcknowledged();
        upgrading = true;
        awaitingReboot = false;
        position = 0;
        bytesToSend = 0;
        reconnections = 0;
        publisher.publishChunkSize(ChunkSizeType.AVAILABLE, CHUNK_SIZE);
        publisher.publishChunkSize(ChunkSizeType.DEFAULT, CHUNK_SIZE);
        publisher.publishChunkSize(ChunkSizeType.SET, CHUNK_SIZE);
        setState(UpgradeState.INITIALISATION);
        sendPacket(UPGRADE_CONNECT);
    }

    /** @return false when no upgrade runs or the device does not wait for this confirmation. */
    public boolean confirm(UpgradeConfirmation confirmation, ConfirmationOptions option) {
        if (!upgrading || confirmation == null) {
            return false;
        }
        switch (confirmation) {
            case TRANSFER_COMPLETE:
                awaitingReboot = true;
                setState(UpgradeState.REBOOT);
                sendControl(TRANSFER_COMPLETE_RES, CONTINUE);
                return true;
            case IN_PROGRESS:
                sendControl(IN_PROGRESS_RES, CONTINUE);
                return true;
            case COMMIT:
                sendControl(COMMIT_CFM, CONTINUE);
                return true;
            default:
                return false;
        }
    }

    public void abort() {
        if (upgrading) {
            sendControl(ABORT_REQ, null);
        }
    }

    @Override
    protected void onStarted() {
        if (upgrading) { // back after the reboot of the device
            MainThread.cancel(reconnection);
            awaitingReboot = false;
            reconnections = 0;
            sendPacket(UPGRADE_CONNECT);
        }
    }

    @Override
    protected void onStopped() {
        MainThread.cancel(validationCheck);
        if (upgrading && awaitingReboot) {
            setState(UpgradeState.RECONNECTING);
            MainThread.postDelayed(reconnection, RECONNECTION_DELAY_MS);
        } else if (upgrading) {
            fail(new UpgradeFail(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        }
    }

    private void reconnect() {
        GaiaManager manager = GaiaClientService.getGaiaManager();
        if (!upgrading || manager == null) {
            return;
        }
        manager.reconnect(new GaiaManager.ConnectionListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onError(BluetoothStatus status) {
                if (status == BluetoothStatus.ALREADY_CONNECTED) {
                    return;
                }
                if (++reconnections < RECONNECTION_ATTEMPTS) {
                    MainThread.postDelayed(reconnection, RECONNECTION_DELAY_MS);
                } else {
                    fail(new UpgradeFail(UpgradeErrorStatus.RECONNECTION_ERROR));
                }
            }
        });
    }

    @Override
    protected void onReceivePacketNew(V3Packet packet) {
    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        if (!upgrading) {
            return;
        }
        if (response.getCommand() == UPGRADE_CONNECT) {
            sendControl(SYNC_REQ, fileIdentifier());
        } else if (response.getCommand() == UPGRADE_CONTROL && acknowledged && bytesToSend > 0) {
            sendChunks();
        }
    }

    @Override
    protected void onNotification(NotificationPacket notification) {
        if (upgrading && notification.getCommand() == NOTIFICATION_UPGRADE_DATA) {
            onUpgradeMessage(notification.getData());
        }
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket command) {
        if (upgrading) {
            fail(new UpgradeFail(error.getCommand() == UPGRADE_CONNECT
                    ? UpgradeErrorStatus.GAIA_INITIALISATION_ERROR : UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        }
    }

    @Override
    protected void onFailed(GaiaPacket packet, Reason reason) {
        if (upgrading && !awaitingReboot) {
            fail(new UpgradeFail(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        }
    }

    private void onUpgradeMessage(byte[] message) {
        int opcode = BytesUtils.getUINT8(message, 0);
        byte[] data = message.length > 3 ? Arrays.copyOfRange(message, 3, message.length) : new byte[0];
        switch (opcode) {
            case SYNC_CFM:
                resumePoint = BytesUtils.getUINT8(data, 0);
                sendControl(START_REQ, null);
                break;
            case START_CFM:
                if (BytesUtils.getUINT8(data, 0) != 0) {
                    fail(new UpgradeFail(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                } else {
                    resume();
                }
                break;
            case DATA_BYTES_REQ:
                bytesToSend = (int) BytesUtils.getUINT32(data, 0);
                position = Math.min(file.length, position + (int) BytesUtils.getUINT32(data, 4));
                sendChunks();
                break;
            case IS_VALIDATION_DONE_CFM:
                MainThread.postDelayed(validationCheck, BytesUtils.getUINT16(data, 0));
                break;
            case TRANSFER_COMPLETE_IND:
                askConfirmation(UpgradeConfirmation.TRANSFER_COMPLETE);
                break;
            case COMMIT_REQ:
                askConfirmation(UpgradeConfirmation.COMMIT);
                break;
            case ERROR_WARN_IND:
                int code = BytesUtils.getUINT16(data, 0);
                sendControl(ERROR_WARN_RES, Arrays.copyOf(data, 2));
                fail(new UpgradeFail(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR, code));
                break;
            case COMPLETE_IND:
                setState(UpgradeState.COMPLETE);
                end(EndType.COMPLETE);
                break;
            case ABORT_CFM:
                setState(UpgradeState.ABORT);
                end(EndType.ABORTED);
                break;
            default:
                break;
        }
    }

    private void resume() {
        switch (resumePoint) {
            case RESUME_START:
                position = 0;
                setState(UpgradeState.UPLOAD);
                sendControl(START_DATA_REQ, null);
                break;
            case RESUME_PRE_VALIDATE:
                setState(UpgradeState.VALIDATION);
                sendControl(IS_VALIDATION_DONE_REQ, null);
                break;
            case RESUME_PRE_REBOOT:
                setState(UpgradeState.VALIDATION);
                askConfirmation(UpgradeConfirmation.TRANSFER_COMPLETE);
                break;
            case RESUME_POST_REBOOT:
                setState(UpgradeState.VERIFICATION);
                askConfirmation(UpgradeConfirmation.IN_PROGRESS);
                break;
            case RESUME_COMMIT:
            default:
                setState(UpgradeState.VERIFICATION);
                askConfirmation(UpgradeConfirmation.COMMIT);
                break;
        }
    }

    /** Sends the bytes the device asked for: one chunk when acknowledged, else all of them. */
    private void sendChunks() {
        while (upgrading && bytesToSend > 0) {
            int length = Math.min(CHUNK_SIZE, Math.min(bytesToSend, file.length - position));
            boolean last = position + length >= file.length;
            byte[] payload = new byte[length + 1];
            payload[0] = (byte) (last ? 1 : 0);
            System.arraycopy(file, position, payload, 1, length);
            position += length;
            bytesToSend = last ? 0 : bytesToSend - length;
            sendControl(DATA, payload);
            publisher.publishProgress(UpgradeProgress.upload(position * 100.0 / file.length));
            if (last) {
                setState(UpgradeState.VALIDATION);
                sendControl(IS_VALIDATION_DONE_REQ, null);
            }
            if (acknowledged) {
                break;
            }
        }
    }

    private void sendControl(int opcode, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] payload = new byte[3 + length];
        payload[0] = (byte) opcode;
        BytesUtils.setUINT16(length, payload, 1);
        if (length > 0) {
            System.arraycopy(data, 0, payload, 3, length);
        }
        sendPacket(UPGRADE_CONTROL, payload);
    }

    /** The last 4 bytes of the file's MD5 name the file to the device. */
    private byte[] fileIdentifier() {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(file);
            return Arrays.copyOfRange(md5, md5.length - 4, md5.length);
        } catch (NoSuchAlgorithmException e) {
            return new byte[4];
        }
    }

    private void askConfirmation(UpgradeConfirmation confirmation) {
        publisher.publishProgress(UpgradeProgress.confirmation(confirmation));
    }

    private void setState(UpgradeState state) {
        publisher.publishProgress(UpgradeProgress.state(state));
    }

    private void end(EndType type) {
        publisher.publishProgress(UpgradeProgress.end(type));
        finish();
    }

    private void fail(UpgradeFail fail) {
        publisher.publishError(fail);
        finish();
    }

    private void finish() {
        upgrading = false;
        awaitingReboot = false;
        file = null;
        bytesToSend = 0;
        MainThread.cancel(validationCheck);
        MainThread.cancel(reconnection);
        if (isStarted()) {
            sendPacket(UPGRADE_DISCONNECT);
        }
    }
}
