/*
 * Drives a V3 firmware upgrade over the Bluetooth link held by BLManager, as a process-wide
 * singleton sitting between the app's UpgradeListener and a V3UpgradeManager. Outgoing commands
 * are built by V3Factory or V1V2Factory and passed to process, which records each acknowledged
 * packet under its PDU in mTimeOutRunnables and then writes the bytes to BLManager's service.
 * Incoming packets arrive through receiveV3Notification, which routes errors, upgrade data
 * notifications and command responses back into the upgrade manager. enableV3Upgrade(true) must
 * run before startV3Upgrade, because that is the only place the upgrade manager is created.
 * startV3Upgrade loads the file and its MD5, queries supported features and sends the upgrade
 * connect command; the reply to that command starts or resumes the upgrade.
 */
package com.midetor.spplibrary;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;

import com.garvolin.library.util.LogUtil;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v1v2info.V1V2ErrorStatus;
import com.midetor.spplibrary.v1v2info.V1V2Factory;
import com.midetor.spplibrary.v1v2info.V1V2Packet;
import com.midetor.spplibrary.v3upgrade.BytesUtils;
import com.midetor.spplibrary.v3upgrade.CommandPacket;
import com.midetor.spplibrary.v3upgrade.ErrorPacket;
import com.midetor.spplibrary.v3upgrade.Feature;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v3upgrade.NotificationPacket;
import com.midetor.spplibrary.v3upgrade.PDU;
import com.midetor.spplibrary.v3upgrade.PacketType;
import com.midetor.spplibrary.v3upgrade.Reason;
import com.midetor.spplibrary.v3upgrade.RequestType;
import com.midetor.spplibrary.v3upgrade.ResponsePacket;
import com.midetor.spplibrary.v3upgrade.SupportedFeatures;
import com.midetor.spplibrary.v3upgrade.UpgradeError;
import com.midetor.spplibrary.v3upgrade.UpgradeErrorStatus;
import com.midetor.spplibrary.v3upgrade.UpgradeException;
import com.midetor.spplibrary.v3upgrade.V3Commands;
import com.midetor.spplibrary.v3upgrade.V3Factory;
import com.midetor.spplibrary.v3upgrade.V3Packet;
import com.midetor.spplibrary.v3upgrade.V3UpgradeManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * V3 升级处理管理类
 */
public class V3BLManager {
    /**
     * Singleton instance, created lazily by getInstance.
     */
    private static V3BLManager v3BlManager;
    /**
     * Created by enableV3Upgrade(true) and set to null by enableV3Upgrade(false). isV3Upgrading
     * and receiveV3Notification check it for null, but startV3Upgrade, sendGoalConfirmation and
     * abortV3Upgrade need it to exist already.
     */
    private V3UpgradeManager ancV3UpgradeManager;
    /**
     * Receives every upgrade event and is called without a null check, so it must be set through
     * setUpgradeListener before an upgrade starts.
     */
    private UpgradeListener upgradeListener;
    /**
     * Holds the last value passed to enableV3Upgrade.
     */
    private boolean enableUpgrade = false;

    /**
     * Set true after startV3Upgrade sends the connect request and cleared when the
     * COMMAND_UPGRADE_CONNECT response arrives, so it is true while a connect is waiting for its
     * reply.
     */
    public boolean v3UpgradeConnect = false;

    /**
     * Callbacks from V3UpgradeManager; each one reports an event to upgradeListener as an
     * UpgradeMsg, sends a V3 upgrade command over the link, or both.
     */
    private V3UpgradeManager.UpgradeManagerListener goalManagerUpgradeListener = new V3UpgradeManager.UpgradeManagerListener() {
        @Override
        public void sendUpgradePacket(byte[] packet, boolean requiredConfirmation) {
            // Every upgrade packet is wrapped in COMMAND_UPGRADE_CONTROL and sent acknowledged
            // with a 10000 ms delay, whatever requiredConfirmation says.
            sendV3UpgradeCommand(V3Commands.COMMAND_UPGRADE_CONTROL, packet);
        }

        @Override
        public void onUpgradeProcessError(UpgradeError error) {
            // The listener is told about the error before the manager aborts.
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR, error);
            ancV3UpgradeManager.abortUpgrade();
            LogUtil.d("监听断开" + "  错误信息：" + error.getString() + "--错误excetion:"+error.getException()+"--错误intvalue:"+error.getError());
        }
        @Override
        public void onResumePointChanged(int step) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED, step);
            LogUtil.d("监听信息");
        }
        @Override
        public void onUpgradeFinished() {
            LogUtil.d("监听升级完成");
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_FINISHED, "0");
            // After success is reported, COMMAND_UPGRADE_DISCONNECT closes the upgrade session;
            // its response reaches onUpgradeDisconnected through receiveV3Notification.
            disconnectUpgrade();
        }

        @Override
        public void onFileUploadProgress(double percentage) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS, percentage);
            LogUtil.d("监听升级进度");
        }

        @Override
        public void askConfirmationFor(int status) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION, status);
            LogUtil.d("监听确认信息"+status);
        }

        @Override
        public void disconnectUpgrade() {
            LogUtil.d("监听升级断开");
            sendV3UpgradeCommand(V3Commands.COMMAND_UPGRADE_DISCONNECT);
        }

        @Override
        public void onBeforeUpgradeRestart() {
            LogUtil.d("监听重启前断开");
            // Re-sends the connect command; when its response arrives, resumeUpgrade is called if
            // the manager reports isUpgrading at that moment.
            sendV3UpgradeCommand(V3Commands.COMMAND_UPGRADE_CONNECT);
        }
    };

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized V3BLManager getInstance() {
        if (v3BlManager == null) {
            v3BlManager = new V3BLManager();
        }
        return v3BlManager;
    }

    /**
     * Returns silently on a null Uri or while an upgrade is running; a file that cannot be read is
     * reported as FILE_ERROR and nothing is sent.
     */
    public void startV3Upgrade(Context context, Uri fileUri) {
        if (fileUri == null) {
            return;
        }
        if (ancV3UpgradeManager.isUpgrading()) {
            return;
        }
        byte[] bytes = getBytesFromUri(context, fileUri);
        byte[] md5 = BytesUtils.getMD5FromUri(context, fileUri);
        if (bytes == null) {
            upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR, UpgradeErrorStatus.FILE_ERROR);
            return;
        }
        ancV3UpgradeManager.setFile(bytes, md5);
        // The features query goes out before the connect; its response registers a notification
        // for each supported feature.
        getSupportFeatures();
        sendV3UpgradeCommand(V3Commands.COMMAND_UPGRADE_CONNECT, new byte[0]);//开始请求连接

        v3UpgradeConnect = true;
    }

    /**
     * Runs when the GAIA link is ready again. Only with an upgrade in progress does it re-query
     * features and reconnect, so that the connect response resumes the upgrade.
     */
    public void onV3GaiaReady() {
        if (isV3Upgrading()) {
            getSupportFeatures();
            sendV3UpgradeCommand(V3Commands.COMMAND_UPGRADE_CONNECT);
        }
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * Payload is a single byte holding the feature's value.
     */
    public void registerNotification(Feature feature) {
        byte[] data = new byte[1];
        data[0] = feature.getValue();
        sendV3UpgradeCommand(V3Commands.COMMAND_REGISTER_NOTIFICATION, data);
    }

    /**
     * Passes the user's answer to an askConfirmationFor request on to the manager.
     */
    public void sendGoalConfirmation(int status, boolean accept) {
        ancV3UpgradeManager.sendConfirmation(status, accept);
    }

    private void getSupportFeatures() {
        sendV3UpgradeCommand(V3Commands.COMMAND_GET_SUPPORTED_FEATURES);
    }

    public boolean isV3Upgrading() {
        return ancV3UpgradeManager != null && ancV3UpgradeManager.isUpgrading();
    }

    // init goal manager
    public void enableV3Upgrade(boolean enable) {
        enableUpgrade = enable;
        // Enabling twice keeps the existing manager and its state. Disabling drops it, so
        // isV3Upgrading returns false and receiveV3Notification ignores later packets.
        if (enable && ancV3UpgradeManager == null) {
            ancV3UpgradeManager = new V3UpgradeManager(goalManagerUpgradeListener);
        } else {
            if (!enable) {
                ancV3UpgradeManager = null;
            }
        }

    }

    //退出升级
    public void abortV3Upgrade() {
        // Aborts only when the service reports STATE_CONNECTED and an upgrade is running;
        // otherwise does nothing.
        if (BluetoothProfile.STATE_CONNECTED == BLManager.getInstance().mService.getState() && ancV3UpgradeManager.isUpgrading()) {
            ancV3UpgradeManager.abortUpgrade();
        }
    }

    /**
     * Dispatches on packet type: an ERROR for one of the three upgrade commands aborts and reports
     * a Reason, a NOTIFICATION carrying upgrade data feeds the manager, and a RESPONSE moves the
     * upgrade state forward.
     */
    public void receiveV3Notification(V3Packet notification, GaiaPacket packet) {
        if (ancV3UpgradeManager == null) {
            return;
        }
        if (packet instanceof CommandPacket) {
            CommandPacket commandPacket = (CommandPacket) packet;
        }

        switch (notification.getType()) {
            case ERROR:
                ErrorPacket errorPacket = (ErrorPacket) notification;
                switch (errorPacket.getCommand()) {
                    case COMMAND_UPGRADE_CONNECT:
                    case COMMAND_UPGRADE_CONTROL:
                    case COMMAND_UPGRADE_DISCONNECT:
                        // Aborts only when an upgrade is marked in progress. The listener receives
                        // the error Reason in both cases.
                        if (ancV3UpgradeManager.isUpgrading()) {
                            ancV3UpgradeManager.abortUpgrade();
                        }
                        upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR, Reason.valueOf(errorPacket.getStatus()));
                        LogUtil.d("error_reason" + Reason.valueOf(errorPacket.getStatus()));
                        break;
                    default:
                        break;
                }
                break;
            case NOTIFICATION:
                NotificationPacket responsePacket = (NotificationPacket) notification;
                switch (responsePacket.getCommand()) {
                    case NOTIFICATION_UPGRADE_DATA:
                        LogUtil.e("接收 noticifition");
                        // The raw notification payload goes to the manager unchanged.
                        ancV3UpgradeManager.receiveUpgradePacket(responsePacket.getData());
                        break;
                }
                break;
            case RESPONSE:
                ResponsePacket response = (ResponsePacket) notification;
                switch (response.getCommand()) {
                    case COMMAND_UPGRADE_CONNECT:
                        // A connect response either resumes a running upgrade, for example after
                        // onBeforeUpgradeRestart or onV3GaiaReady reconnects, or starts a fresh
                        // one with the arguments 254 and false.
                        if (ancV3UpgradeManager.isUpgrading()) {
                            ancV3UpgradeManager.resumeUpgrade();
                        } else {
                            ancV3UpgradeManager.startUpgrade(254, false);//通知升级开始
                        }
                        v3UpgradeConnect = false;
                        LogUtil.d("response_contected");
                        break;
                    case COMMAND_UPGRADE_DISCONNECT:
                        ancV3UpgradeManager.onUpgradeDisconnected();//监听升级断开
                        LogUtil.d("response_断开");
                        break;
                    case COMMAND_UPGRADE_CONTROL:
                        // Tells the manager that the last COMMAND_UPGRADE_CONTROL packet was
                        // acknowledged.
                        ancV3UpgradeManager.onSuccessfulTransmission();
                        LogUtil.d("response_control");

                        break;
                    case COMMAND_GET_SUPPORTED_FEATURES:
                        // Parses the response data into features and registers one notification
                        // per feature; an empty feature list registers none.
                        SupportedFeatures supportedFeatures = new SupportedFeatures(response.getData());
                        for (Feature feature : supportedFeatures.getSupportedFeatures()) {
                            registerNotification(feature);
                        }
                        break;
                }
                break;

            default:
                break;
        }

    }

    /**
     * Turns an UpgradeException into null, which startV3Upgrade then reports as FILE_ERROR.
     */
    private byte[] getBytesFromUri(Context context, Uri fileUri) {
        try {
            return BytesUtils.getBytesFromUri(context, fileUri);
        } catch (UpgradeException e) {
            LogUtil.d("Error occurs when getting the bytes from the Uri: " + e.getMessage());
            return null;
        }
    }

    /**
     * 查询命令：数值是V3CommandUtil的值
     * 无数据
     */
    public void sendV3Command(V3Commands command) {
        // General V3 commands use VENDOR_ID_V5 (11), while upgrade commands use VENDOR_ID (29).
        // Every overload sends acknowledged with a 10000 ms delay.
        process(V3Factory.buildCommandPacket(PacketType.COMMAND,
                V3CommandUtil.VENDOR_ID_V5, command), RequestType.ACKNOWLEDGED, 10000);
    }

    /**
     * 设置变量命令：数值是V3CommandUtil的值
     * 参数是byte[]类型
     */
    public void sendV3Command(V3Commands command, byte[] param) {
        process(V3Factory.buildCommandPacket(PacketType.COMMAND,
                V3CommandUtil.VENDOR_ID_V5, command, param), RequestType.ACKNOWLEDGED, 10000);
    }

    /**
     * 设置变量命令：数值是V3CommandUtil的值
     * 参数是byte类型
     */
    public void sendV3Command(V3Commands command,byte param) {
        // Wraps the single byte in a one-element array, then follows the same path as the byte[]
        // overload.
        process(V3Factory.buildCommandPacket(PacketType.COMMAND,
                V3CommandUtil.VENDOR_ID_V5, command, new byte[]{param}), RequestType.ACKNOWLEDGED, 10000);
    }

    /** 发送有问题指令 */
    public void sendV1GoalCommandError(V1V2Packet packet, V1V2ErrorStatus status) {
        LogUtil.d(packet + "发送goal指令");
        // The error acknowledgement for a V1/V2 packet is sent UNACKNOWLEDGED, so process records
        // no timeout entry for it.
        process(V1V2Factory.buildAcknowledgement(packet, status),
                RequestType.UNACKNOWLEDGED, 10000);
    }

    /**
     * command升级：数值是V3UpgradeCommand的值
     * 参数是byte[]类型
     */
    public void sendV3UpgradeCommand(V3Commands command, byte[] param) {
        // Upgrade commands carry VENDOR_ID (29).
        process(V3Factory.buildCommandPacket(PacketType.COMMAND,
                V3CommandUtil.VENDOR_ID, command, param), RequestType.ACKNOWLEDGED, 10000);
    }

    /**
     * command升级：数值是V3UpgradeCommand的值
     * 无参数
     */
    public void sendV3UpgradeCommand(V3Commands command) {
        process(V3Factory.buildCommandPacket(PacketType.COMMAND,
                V3CommandUtil.VENDOR_ID, command), RequestType.ACKNOWLEDGED, 10000);
    }

    // <timeouts>
    //命令发送

    /**
     * @param packet 命令
     * @param type   是否开启确认机制
     * @param delay  确认超时时间
     */
    public void process(GaiaPacket packet, RequestType type, long delay) {
        boolean needAcknowledgement = RequestType.ACKNOWLEDGED == type;

        if (needAcknowledgement) {
            // Recorded before the write; if the write fails it is removed again below, so the map
            // keeps entries only for packets that were sent.
            startTimeOutRunnable(packet, delay);
        }

        final boolean result = BLManager.getInstance().mService.sendData(packet.getBytes());

        if (!result && needAcknowledgement) { // Remove the Runnable if the packet is not successfully sent.
            cancelTimeOutRunnable(packet);
        }
    }

    private static final class TransferModes {
        private static final byte MODE_NONE = 0;
        private static final byte MODE_RWCP = 1;
    }

    /**
     * Bound to one sent packet. When it runs, it removes itself from its PDU's list and drops the
     * list once that list is empty.
     */
    private class TimeOutRequestRunnable implements Runnable {

        private final GaiaPacket packet;

        TimeOutRequestRunnable(GaiaPacket packet) {
            this.packet = packet;
        }

        @Override
        public void run() {

            final PDU pdu = packet.getPdu();
            LogUtil.d("[TimeOutRequestRunnable->run] Unacknowledged within 10 seconds, pdu=" + pdu);
            // Locks the same map that startTimeOutRunnable and cancelTimeOutRunnable lock, so
            // edits to the lists do not interleave.
            synchronized (mTimeOutRunnables) {
                List<TimeOutRequestRunnable> runnableList = mTimeOutRunnables.get(pdu);
                // The list is null when cancelTimeOutRunnable has already removed this PDU's last
                // entry; in that case the run only logs.
                if (runnableList == null) {
                    LogUtil.d("Unexpected runnable running for packet with pdu=" + pdu);
                    return;
                }

                runnableList.remove(this);
                if (runnableList.isEmpty()) {
                    // 没有空列表：有待处理请求时，列表永远不会为空。
                    mTimeOutRunnables.remove(pdu);
                }
            }


        }
    }

    /**
     * Maps each PDU to a FIFO list holding one runnable per pending acknowledged send; sending the
     * same PDU twice gives two entries. ArrayMap is not thread-safe, so every access synchronizes
     * on this map.
     */
    private final ArrayMap<PDU, LinkedList<TimeOutRequestRunnable>> mTimeOutRunnables = new ArrayMap<>();

    /**
     * Records a <code>TimeOutRequestRunnable</code> for the given packet under its PDU.
     * 按包的PDU记录一个超时检测<code>Runnable</code>
     */
    private void startTimeOutRunnable(GaiaPacket packet, long delay) {
        final TimeOutRequestRunnable timeOutRequestRunnable = new TimeOutRequestRunnable(packet);


        final PDU pdu = packet.getPdu();
        synchronized (mTimeOutRunnables) {
            // The first pending packet for a PDU creates its list; later ones are appended to the
            // end.
            LinkedList<TimeOutRequestRunnable> linkedList = mTimeOutRunnables.get(pdu);
            if (linkedList != null) {
                linkedList.add(timeOutRequestRunnable);
            } else {
                linkedList = new LinkedList<>();
                linkedList.add(timeOutRequestRunnable);
                mTimeOutRunnables.put(pdu, linkedList);
            }
        }

    }



    /**
     * Find the TimeoutRunnable with a PDU match the <code>packet</code>. If found, remove it from the list,
     * then, return the <code>GaiaPacket</code> contained in it.
     *
     * @param packet The packet should have a PDU matched.
     * @return The <code>GaiaPacket</code> contained in the runnable, return <code>null</code> if not found.
     */
    GaiaPacket cancelTimeOutRunnable(GaiaPacket packet) {
        // Keys are compared with PDU.match, not equals, so a reply's PDU only has to match. Every
        // entry is scanned, and if several keys match, the last one in iteration order is used.
        final PDU pdu = packet.getPdu();
        synchronized (mTimeOutRunnables) {

            PDU foundPdu = null;
            LinkedList<TimeOutRequestRunnable> found = null;
            for (Map.Entry<PDU, LinkedList<TimeOutRequestRunnable>> entry : mTimeOutRunnables.entrySet()) {
                if (entry.getKey().match(pdu)) {
                    foundPdu = entry.getKey();
                    found = entry.getValue();
                }
            }

            if (found != null) {
                // Removes the oldest entry, so a reply pairs with the earliest pending request for
                // that PDU. For example, with two connects pending, the first reply removes the
                // first entry and one stays in the list.
                TimeOutRequestRunnable runnable = found.remove(0);
                if (found.isEmpty()) {
                    // 没有空列表：有待处理请求时，列表永远不会为空。
                    mTimeOutRunnables.remove(foundPdu);
                }
                return runnable.packet;
            }
        }
        // Returns null when nothing matches, for example for a packet sent UNACKNOWLEDGED or one
        // whose entry was already removed.
        return null;
    }
}
