/*
 * Drives a firmware upgrade on the connected headset through one shared instance, translating
 * between device command packets and an UpgradeManager. Outgoing packets are built with
 * CommandUtil and sent through BLManager's service, and the caller routes incoming
 * acknowledgements and notifications into the receive methods. A run goes enableUpgrade(true),
 * setUpgradeListener, startUpgrade. The acknowledgement of command 1600 then starts or resumes the
 * transfer, and the manager's callbacks forward progress and results to the listener.
 */
package com.midetor.spplibrary;

import com.midetor.spplibrary.v1upgrade.UpgradeManager;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;

import java.io.File;

public class V1BLManager {
    private static V1BLManager v1BLManager;

    /**
     * 是否支持vm升级
     */
    private boolean enableUpgrade = false;

    private boolean mIsRWCPEnabled;
    /**
     * Upper bound for one upgrade data packet; receiveSuccessfulAcknowledgement trims it when RWCP
     * is on.
     */
    private int mPayloadSizeMax = 254;
    private static final class TransferModes {
        private static final byte MODE_NONE = 0;
        private static final byte MODE_RWCP = 1;
    }

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized V1BLManager getInstance() {
        if (v1BLManager == null) {
            v1BLManager = new V1BLManager();
        }

        return (v1BLManager);
    }

    /**
     * 发送升级确认
     */
    public void sendConfirmation(int step, boolean isOk) {
        // Needs enableUpgrade(true) first, because the manager is null otherwise.
        mUpgradeGaiaManager.sendConfirmation(step, isOk);
    }
        /**
         * 以下为 VM升级
         */
        private UpgradeManager mUpgradeGaiaManager;

    /**
     * Acts only while an upgrade is in progress. It re-sends RWCP mode if that was on,
     * re-registers the notification and sends 1600. The acknowledgement of 1600 then finds the
     * manager still upgrading and resumes instead of starting over.
     */
    public void onGaiaReady() {
        if (isUpgrading()) {
            if (mIsRWCPEnabled) {
                setRWCPMode(true);
            }

            registerNotification();

            sendUpgradeComand(1600, new byte[]{});
        }
    }


    public void setRWCPMode(boolean mode) {
        mIsRWCPEnabled = mode;
        // The mode travels as a one-byte payload of command 558: 1 for RWCP, 0 for none. The flag
        // is set before the reply arrives, and a failed 558 acknowledgement clears it again.
        sendSetDataEndPointMode(new byte[]{mode ? TransferModes.MODE_RWCP
                : TransferModes.MODE_NONE});
    }

    private void sendSetDataEndPointMode(byte[] payload) {
        sendUpgradeComand(558, payload);
    }

    /**
     * 处理升级命令的成功应答
     */
    public void receiveSuccessfulAcknowledgement(Command command) {

        // Acknowledgements that arrive after enableUpgrade(false) are ignored.
        if (mUpgradeGaiaManager == null) {
            return;
        }
        byte[] payload ;
        switch (command.getCommandId()) {
            case 1600:
                if (mUpgradeGaiaManager.isUpgrading()) {
                    mUpgradeGaiaManager.resumeUpgrade();
                } else {
                    // Packet size is 254 without RWCP. With RWCP it is one byte less and then
                    // rounded down to even, so 254 gives 253 and then 252.
                    int lengthPayload = mPayloadSizeMax;
                    if (mIsRWCPEnabled) {
                        lengthPayload--;
                        if (lengthPayload % 2 != 0) {
                            lengthPayload--;
                        }
                    }

                    mUpgradeGaiaManager.startUpgrade(lengthPayload, mIsRWCPEnabled);
                }

                break;

            case 1601:

                mUpgradeGaiaManager.onUpgradeDisconnected();
                break;
            case 686:
                 payload = command.getPayload();
                // Only a first payload byte of 1 counts as RWCP enabled.
                int rwcpEnabled = payload[0];
                mIsRWCPEnabled = (rwcpEnabled == 1);


                break;
            case 1602:

                mUpgradeGaiaManager.onSuccessfulTransmission();


                break;
        }

    }


    /**
     * 处理升级命令的失败应答
     */
    public void receiveUnsuccessfulAcknowledgement(Command command) {
        int commandId = command.getCommandId();
        // A rejected 1600 or 1602 ends the session by sending 1601; a rejected 558 leaves the
        // transfer in plain mode.
        if (commandId == 1600 || commandId == 1602) {
            sendUpgradeComand(1601, new byte[]{});
        } else if (command.getCommandId() == 558) {
            mIsRWCPEnabled = false;
        }

    }


    /**
     * 升级事件通知
     *
     * @return 是否用于升级
     */
    public boolean receiveEventNotification(Command command) {
        boolean wasUsedForUpgrade = false;
        byte[] payload = command.getPayload();
        // A non-empty notification is acknowledged with status 0 and handed to the manager without
        // its leading byte. An empty one gets status 5 and is not used. With no manager, a
        // non-empty notification gets no acknowledgement and false is returned.
        if (payload.length > 0) {
            if (mUpgradeGaiaManager != null) {
                sendAcknowComand(command, 0);

                byte[] vmupayload = new byte[payload.length - 1];
                System.arraycopy(payload, 1, vmupayload, 0, payload.length - 1);
                mUpgradeGaiaManager.receiveVMUPacket(vmupayload);

                wasUsedForUpgrade = true;
            }
        } else {
            sendAcknowComand(command, 5);

        }

        return wasUsedForUpgrade;
    }

    private void sendAcknowComand(Command command, int status) {


        BLManager.getInstance().mService.sendData(getAcknowledgementPacketBytes(command.getmCommandId(), status, null)
        );
    }

    public byte[] getAcknowledgementPacketBytes(int commandId,
                                                int status, byte[] payload) {
        // Bit 0x8000 marks the reply, so command 1602 is answered as 0x8642.
        commandId |= 0x8000;

        byte[] newpayload;
        if (payload != null) {
            newpayload = new byte[payload.length + 1];
            System.arraycopy(payload, 0, newpayload, 1, newpayload.length - 1);
        } else
            newpayload = new byte[1];
        // The status always leads the payload: status 0 with payload {7, 8} gives {0, 7, 8}, and a
        // null payload gives just {status}.
        newpayload[0] = (byte) status;

        return CommandUtil.generateUpgradeSendCommand(commandId, newpayload);


    }

    /**
     * 开始升级
     */
    public void startUpgrade(File upFile) {
        if (upFile == null) {
            return;
        }
        // Needs enableUpgrade(true) first; a null file is ignored and nothing is sent.
        mUpgradeGaiaManager.setFile(upFile);
        registerNotification();

        sendUpgradeComand(1600, new byte[]{});

    }

    private void registerNotification() {


        // Command 16385 with event byte 18 registers for the notifications that
        // receiveEventNotification handles; disconnectUpgrade sends 16386 with the same event.
        BLManager.getInstance().mService.sendData(
                buildGaiaNotificationPacket(
                        16385,
                        18,
                        null
                )
        );
    }


    private void sendUpgradeControl(byte[] payload, boolean isSingle) {
        // Every branch sends the packet as command 1602, whatever the flags are.
        if (isSingle) {
            if (mIsRWCPEnabled) {
                sendUpgradeComand(1602, payload);
            } else {
                sendUpgradeComand(1602, payload);
            }
        } else {
            sendUpgradeComand(1602, payload);
        }
    }

    private UpgradeManager.UpgradeManagerListener upgradeManagerListener = new UpgradeManager.UpgradeManagerListener() {
        @Override
        public void sendUpgradePacket(byte[] payload,boolean isSingle) {
            sendUpgradeControl(payload, isSingle);
        }

        @Override
        public void onUpgradeProcessError(int error) {
            // The listener is called without a null check, so setUpgradeListener must come before
            // the upgrade runs.
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR,error);

            // Every error is reported, but only codes 2, 3, 5 and 6 also abort the upgrade in the
            // manager.
            if (error == 2
                    || error == 3
                    || error == 5
                    || error == 6) {
                mUpgradeGaiaManager.abortUpgrade();

            }


        }

        @Override
        public void onResumePointChanged(int point) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED,point);

        }

        @Override
        public void onUpgradeFinished() {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_FINISHED,"0");
            // After completion is reported, the notification is deregistered and the session
            // closed through disconnectUpgrade.
            disconnectUpgrade();
        }

        @Override
        public void onFileUploadProgress(double progress) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS,progress);


        }

        @Override
        public void askConfirmationFor(int confirmationPhase) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION,confirmationPhase);


        }

        @Override
        public void disconnectUpgrade() {

            BLManager.getInstance().mService.sendData(
                    buildGaiaNotificationPacket(
                            16386,
                            18,
                            null
                    )
            );

            sendUpgradeComand(1601, new byte[]{});

        }


    };

    /**
     * 升级的回调
     */
    private UpgradeListener upgradeListener;

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * 断点续升
     */
    public int getResumePoint() {
        return mUpgradeGaiaManager.getResumePoint();
    }

    public static byte[] buildGaiaNotificationPacket(int command,
                                                     int event, byte[] payload) {
        byte[] p;
        if (payload != null) {
            p = new byte[payload.length + 1];
            p[0] = (byte) event;
            System.arraycopy(payload, 0, p, 1, payload.length);
        } else
            p = new byte[]{(byte) event};


        // The event goes first: event 18 with a null payload gives the single-byte payload {18}.
        return CommandUtil.generateUpgradeSendCommand(command, p);
    }


    /**
     * Enabling keeps any existing manager along with its resume state. Disabling drops the
     * manager, so isUpgrading reports false and later acknowledgements are ignored.
     */
    public void enableUpgrade(boolean enable) {
        this.enableUpgrade = enable;
        if (enable) {
            if (mUpgradeGaiaManager == null) {
                mUpgradeGaiaManager = new UpgradeManager(upgradeManagerListener);
            }
        } else {
            mUpgradeGaiaManager = null;
        }
    }

    /**
     * 是否在升级
     * @return  true升级中
     */
    public boolean isUpgrading() {
        return mUpgradeGaiaManager != null && mUpgradeGaiaManager.isUpgrading();
    }

    /**
     * 中止升级
     */
    public void abortUpgrade() {
        // 2: 已连接
        if (2 == BLManager.getInstance().mService.getState()) {
            // Aborts only when the service state is 2 and a transfer is running; otherwise the
            // call does nothing.
            if (mUpgradeGaiaManager.isUpgrading()) {
                mUpgradeGaiaManager.abortUpgrade();
            }
        }
    }



    /**
     * 普通的发送消息
     */
    public void sendComand(final int cmd, final String msg) {
        // The string is encoded with the platform default charset before CommandUtil frames it.
        BLManager.getInstance().mService.sendData(
                CommandUtil.generateSendCommand(cmd, msg.getBytes()));
    }

    public void sendComand(final int cmd, byte[] msg) {
        BLManager.getInstance().mService.sendData(
                CommandUtil.generateSendCommand(cmd, msg));
    }


    /**
     * 普通的发送消息（VF方式）
     */
    public void sendComandVF(final int cmd, final String msg) {

        // Same as sendComand, but framed by CommandUtil.generateSendCommandVF.
        BLManager.getInstance().mService.sendData(
                CommandUtil.generateSendCommandVF(cmd, msg.getBytes()));
    }

    public void sendComandVF(final int cmd, byte[] msg) {

        BLManager.getInstance().mService.sendData(
                CommandUtil.generateSendCommandVF(cmd, msg));
    }


    public void sendUpgradeComand(final int cmd, final byte[] msg) {

        // Upgrade commands are framed by generateUpgradeSendCommand, the same builder the
        // acknowledgement and notification packets use.
        BLManager.getInstance().mService.sendData(
                CommandUtil.generateUpgradeSendCommand(cmd, msg));
    }
}
