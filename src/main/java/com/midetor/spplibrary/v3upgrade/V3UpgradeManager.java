package com.midetor.spplibrary.v3upgrade;

import com.midetor.spplibrary.v1upgrade.UpgradeManager;

/**
 * The VM upgrade over GAIA v3 (packets carried by COMMAND_UPGRADE_CONTROL and
 * NOTIFICATION_UPGRADE_DATA): the same state machine as the GAIA v1 upgrade, reporting errors as
 * UpgradeError and telling before the device restarts.
 */
public class V3UpgradeManager {

    public interface UpgradeManagerListener {
        void sendUpgradePacket(byte[] packet, boolean requiredConfirmation);

        void onUpgradeProcessError(UpgradeError error);

        void onResumePointChanged(int step);

        void onUpgradeFinished();

        void onFileUploadProgress(double percentage);

        void askConfirmationFor(int status);

        void disconnectUpgrade();

        void onBeforeUpgradeRestart();
    }

    private final UpgradeManagerListener listener;
    private final UpgradeManager manager;

    public V3UpgradeManager(UpgradeManagerListener listener) {
        this.listener = listener;
        // All upgrade logic stays in the v1 UpgradeManager; this listener only forwards its
        // callbacks to the v3 listener, mostly unchanged.
        this.manager = new UpgradeManager(new UpgradeManager.UpgradeManagerListener() {
            @Override
            public void sendUpgradePacket(byte[] payload, boolean isSingle) {
                listener.sendUpgradePacket(payload, isSingle);
            }

            @Override
            public void onUpgradeProcessError(int error) {
                // The board error code is read from the manager when the error is reported and
                // travels with the error code in one UpgradeError.
                listener.onUpgradeProcessError(new UpgradeError(error, manager.getBoardErrorCode()));
            }

            @Override
            public void onResumePointChanged(int point) {
                listener.onResumePointChanged(point);
            }

            @Override
            public void onUpgradeFinished() {
                listener.onUpgradeFinished();
            }

            @Override
            public void onFileUploadProgress(double progress) {
                listener.onFileUploadProgress(progress);
            }

            @Override
            public void askConfirmationFor(int confirmationPhase) {
                listener.askConfirmationFor(confirmationPhase);
            }

            @Override
            public void disconnectUpgrade() {
                listener.disconnectUpgrade();
            }
        });
    }

    public boolean isUpgrading() {
        return manager.isUpgrading();
    }

    public void setFile(byte[] bytes, byte[] md5) {
        manager.setFile(bytes, md5);
    }

    public void startUpgrade(int payloadSize, boolean rwcp) {
        manager.startUpgrade(payloadSize, rwcp);
    }

    public void resumeUpgrade() {
        manager.resumeUpgrade();
    }

    public void onUpgradeDisconnected() {
        manager.onUpgradeDisconnected();
    }

    public void onSuccessfulTransmission() {
        manager.onSuccessfulTransmission();
    }

    /**
     * Packets received over GAIA v3 go to the same VMU packet handler that the v1 flow uses.
     */
    public void receiveUpgradePacket(byte[] packet) {
        manager.receiveVMUPacket(packet);
    }

    /**
     * Accepting the transfer makes the device reboot into the new image.
     */
    public void sendConfirmation(int status, boolean accept) {
        manager.sendConfirmation(status, accept);
        // Checked after sendConfirmation, so the restart is announced only if the manager is still
        // upgrading once transfer-complete is accepted. A rejection or any other confirmation
        // raises nothing.
        if (accept && status == UpgradeManager.CONFIRMATION_TRANSFER_COMPLETE && manager.isUpgrading()) {
            listener.onBeforeUpgradeRestart();
        }
    }

    public void abortUpgrade() {
        manager.abortUpgrade();
    }
}
