/*
 * Singleton that turns command ids and payloads into GAIA packets, writes them to the BLE command
 * characteristic and routes events from the BLE service back to BLManager's listener. init must
 * run before autoConnectBle, disconnect or the notify methods, because they call the service
 * object without a null check. Each sent command arms a 30-second timeout, kept in a per-command
 * FIFO map. The timeout is cancelled when MyHandler parses a reply, or when the write fails.
 * MyHandler receives the service's messages: connection changes, service discovery, readiness and
 * incoming packets, which it repackages as Command objects.
 */
package com.midetor.spplibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;

import com.garvolin.library.APPLibrary;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.Command;

import java.util.LinkedList;
import java.util.List;

public class VleManager {
    /**
     * Maps a command value to the timeouts still pending for it, oldest first. Several sends of
     * the same command queue up here. cancelTimeOutRequestRunnable and TimeOutRequestRunnable.run
     * lock on this map while changing it.
     */
    private final ArrayMap<Integer, LinkedList<TimeOutRequestRunnable>> mTimeOutRequestRunnableMap = new ArrayMap<>();
    protected static final int ACKNOWLEDGEMENT_RUNNABLE_DEFAULT_DELAY_MILLIS = 30 * 1000;
    private int mTimeOutRequestDelay = ACKNOWLEDGEMENT_RUNNABLE_DEFAULT_DELAY_MILLIS;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and timeouts run on that thread.
     */
    private final Handler mHandler = new Handler();
    private static final String TAG = "VleManager";
    private static VleManager vleManager;
    private BluetoothAdapter mBtAdapter;
    private BleServiceTest bleServiceTest;
    private MyHandler myHandler;
    /**
     * Holds the MAC passed to the last autoConnectBle call, even when the connection attempt does
     * not succeed.
     */
    public String connectAddress;

    private VleManager() {
    }

    public synchronized static VleManager getInstance() {
        if (vleManager == null) {
            vleManager = new VleManager();
        }
        return vleManager;
    }

    /**
     * Builds a fresh adapter reference, handler and service on every call. The service reports
     * back through myHandler, so MyHandler sees every connection event.
     */
    public void init() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        myHandler = new MyHandler();
        bleServiceTest = new BleServiceTest(APPLibrary.getInstance().getContext(), mBtAdapter, myHandler);
    }


    /**
     * Returns false before init, while bleServiceTest is still null.
     */
    public boolean isConnected() {
        if (bleServiceTest != null && bleServiceTest.getConnectionState() == BluetoothGatt.STATE_CONNECTED)
            return true;
        return false;
    }

    /**
     * Set only when MyHandler gets the GATT-ready message, and cleared by disconnect.
     */
    public boolean isGattReady = false;

    public void autoConnectBle(String mac) {
        connectAddress = mac;
        bleServiceTest.connectToDevice(mac);
    }

    public void disconnect() {
        // The flag is cleared and notifications are switched off before the link is closed, so the
        // unsubscribe requests go out while the device is still connected.
        isGattReady = false;
        notifyHeartRate(false);
        notifyTemperature(false);
        bleServiceTest.disconnectFromDevice();

    }

    public void sendCommand(int cmd) {
        createRequest(createPacket(cmd));
    }

    public void sendCommand(int cmd, byte[] payload) {
        createRequest(createPacket(cmd, payload));
    }

    public void sendFeatureCommand(int cmd) {
        createRequest(createPacketFeature(cmd));
    }

    public void sendFeatureCommand(int cmd, byte[] payload) {
        createRequest(createPacketFeature(cmd, payload));
    }

    public void notifyHeartRate(boolean on) {
        if (bleServiceTest.isHeartRateMeasurementCharacteristicAvailable())
            bleServiceTest.requestCharacteristicNotification(bleServiceTest.heartRateCharacteristic, on);
    }

    public void notifyTemperature(boolean on) {
        if (bleServiceTest.isTemperatureMeasurementCharacteristicAvailable())
            bleServiceTest.requestCharacteristicNotification(bleServiceTest.temCharacteristic, on);
    }

    /**
     * Returns false in three cases: the service is missing, the command characteristic is
     * unavailable, or the write request is rejected. The caller then decides whether to drop the
     * timeout.
     */
    public boolean sendData(byte[] data) {
        if (bleServiceTest != null && bleServiceTest.isCharacteristicGaiaCommandAvailable()) {
            if (bleServiceTest.requestWriteCharacteristic(bleServiceTest.commonCommandCharacteristic, data)) {
                return true;
            }
        }
        return false;
    }

    private void createRequest(final GaiaPacket gaiaPacket) {
        // request type 1: command
        final GaiaRequest request = new GaiaRequest(1);
        request.packet = gaiaPacket;
        processRequest(request);
    }

    GaiaPacket createPacket(final int commandId) {
        return new GaiaPacketBLE(11, commandId);
    }

    GaiaPacket createPacket(final int commandId, final byte[] payload) {

        return new GaiaPacketBLE(11, commandId, payload);
    }

    GaiaPacket createPacketFeature(final int command) {
        return new GaiaPacketFeatureBLE(11, 32, command);
    }

    GaiaPacket createPacketFeature(final int command, final byte[] payload) {

        return new GaiaPacketFeatureBLE(11, 32, command, payload);
    }

    GaiaPacket createPacketFeatureMimi(final int command) {
        return new GaiaPacketFeatureBLE(11, 64, command);
    }

    GaiaPacket createPacketFeatureMimi(final int command, final byte[] payload) {

        return new GaiaPacketFeatureBLE(11, 64, command, payload);
    }

    /**
     * Dispatches on request.type. Type 1 sends with a timeout, type 2 sends an acknowledgement for
     * a received packet, and type 3 sends plain packet bytes with no timeout. Any other type is
     * only logged.
     */
    private void processRequest(GaiaRequest request) {
        switch (request.type) {

            case 2: {
                GaiaAcknowledgementRequest gaiaAcknowledgementRequest = (GaiaAcknowledgementRequest) request;
                sendGAIAAcknowledgement(gaiaAcknowledgementRequest.packet, gaiaAcknowledgementRequest.status, gaiaAcknowledgementRequest.data);
                return;
            }
            case 1: {
                try {
                    // A packet with mFeatureId 0 is serialised with getBytes. Packets built with a
                    // feature id use getFeatureBytes instead.
                    byte[] gaiaBytes = request.packet.mFeatureId == 0 ? request.packet.getBytes() : request.packet.getFeatureBytes();
                    // The timeout is registered before the write, so a reply handled right after
                    // the write already finds a pending entry to cancel.
                    startTimeOutRequestRunnable(request);
                    if (!sendData(gaiaBytes)) {
                        // A failed write cannot be acknowledged, so the newest pending timeout
                        // chain for this command is shortened at once instead of waiting 30
                        // seconds. Feature packets are keyed by getCommandId and the others by
                        // getCommand.
                        cancelTimeOutRequestRunnable(request.packet instanceof GaiaPacketFeatureBLE ? request.packet.getCommandId() : request.packet.getCommand());
                    }

                } catch (GaiaException e) {
                    Log.w(TAG, "Exception when attempting to create GAIA packet: " + e.toString());
                }

                return;
            }
            case 3: {

                try {
                    // Unlike type 1, no timeout is armed here, and a failed write is only logged.
                    if (!sendData(request.packet.getBytes())) {
                        Log.w(TAG, "Fail to send GAIA packet for GAIA command: " + request.packet.getCommandId());
                    }
                } catch (GaiaException e) {
                    Log.w(TAG, "Exception when attempting to create GAIA packet: " + e.toString());
                }
                return;
            }
            default: {
                Log.w(TAG, "Not possible to create request with type " + request.type + " for GAIA command: " + request.packet.getCommandId());
            }
        }
    }

    /**
     * Wraps a received packet with the status and payload to send back, then routes it through
     * processRequest. There the acknowledgement branch writes it without arming a timeout.
     */
    protected void createAcknowledgmentRequest(final GaiaPacket packet, final int status, final byte[] payload) {
        final GaiaAcknowledgementRequest request = new GaiaAcknowledgementRequest(status, payload);
        request.packet = packet;
        processRequest(request);
    }

    /**
     * <p>Sends a GAIA packet as an acknowledgment to a device.</p>
     *
     * @param gaiaPacket The packet received to acknowledge.
     * @param status     Status describing the result of the operation.
     * @param payload    Payload to add to the packet.
     */
    private void sendGAIAAcknowledgement(final GaiaPacket gaiaPacket, final int status, final byte[] payload) {
        // Acknowledging a packet that is itself an acknowledgement would answer an answer, so it
        // is refused.
        if (gaiaPacket.isAcknowledgement()) {
            Log.w(TAG, "Send of GAIA acknowledgement failed: packet is already an acknowledgement packet.");
            return;
        }

        try {
            final byte[] gaiaPacketBytes = gaiaPacket.getAcknowledgementPacketBytes(status, payload);
            // No timeout is started, because no reply to an acknowledgement is tracked.
            sendData(gaiaPacketBytes);

        } catch (GaiaException e) {
            Log.w(TAG, "ACK packet not created, exception occurred: " + e.toString());
        }
    }

    // ******************************************************************************************
    // ACKNOWLEDGMENT MANAGEMENT
    // ******************************************************************************************

    /**
     * <p>Creates an instance of {@link TimeOutRequestRunnable} and add it to the time out requests' track list.</p>
     * <p>The time out request is started with the delay fixed by {@link #mTimeOutRequestDelay}.</p>
     *
     * @param request The request.
     */
    private void startTimeOutRequestRunnable(final GaiaRequest request) {
        final TimeOutRequestRunnable runnable = new TimeOutRequestRunnable(request);

        // The key is getCommand, for feature packets too. If the list for this value exists, the
        // runnable joins its tail; otherwise a new one-element list is stored.
        final int command = request.packet.getCommand();
        if (this.mTimeOutRequestRunnableMap.containsKey(command)) {
            this.mTimeOutRequestRunnableMap.get(command).add(runnable);

        } else {
            final LinkedList<TimeOutRequestRunnable> linkedList = new LinkedList<>();
            linkedList.add(runnable);
            this.mTimeOutRequestRunnableMap.put(request.packet.getCommand(), linkedList);
        }

        // Fires after mTimeOutRequestDelay, which is 30000 ms unless changed, unless
        // cancelTimeOutRequestRunnable removes it first.
        this.mHandler.postDelayed(runnable, this.mTimeOutRequestDelay);
    }

    /**
     * <p>Called when the time out request reached 0 without receiving an acknowledgment packet from device.</p>
     * <p>No further handling is done here.</p>
     */
    private void hasNotReceivedAcknowledgementPacket(final GaiaPacket packet) {
        packet.getCommand();
    }

    /**
     * <p>Removes a runnable to the list of time out requests pending.</p>
     *
     * @param command Integer which represents the GAIA Command for the packet sent.
     * @return boolean True if a pending runnable has been found. False otherwise.
     */
    private boolean cancelTimeOutRequestRunnable(final int command) {
        // Removes the head of the list, the oldest pending timeout for the command. For example,
        // with two sends of the same command the list is [r1, r2]. A reply cancels r1 and leaves
        // [r2]. A second reply empties the list and drops the key, so a third reply only logs a
        // warning and returns false.
        synchronized (this.mTimeOutRequestRunnableMap) {
            if (!this.mTimeOutRequestRunnableMap.containsKey(command)) {
                Log.w(TAG, "No pending TimeOutRequestRunnable matches command: " + GaiaUtils.getGAIACommandToString(command));
                return false;
            }

            final List<TimeOutRequestRunnable> runnablesList = this.mTimeOutRequestRunnableMap.get(command);
            // The list is never left empty in the map, so remove(0) always finds an element here.
            final TimeOutRequestRunnable runnable = runnablesList.remove(0);
            this.mHandler.removeCallbacks(runnable);
            if (runnablesList.isEmpty())
                this.mTimeOutRequestRunnableMap.remove(command);

            return true;
        }
    }

    /**
     * This private class extends {@link Runnable} to handle time out of acknowledgement packets.
     */
    private class TimeOutRequestRunnable implements Runnable {

        /**
         * Request linked to the command of this runnable.
         */
        private final GaiaRequest request;

        /**
         * <p>Creates an instance of <code>TimeOutRequestRunnable</code> object.</p>
         *
         * @param request The request.
         */
        TimeOutRequestRunnable(final GaiaRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Locks on the same map as cancelTimeOutRequestRunnable, so a timeout that fires and a
            // reply that cancels cannot edit the list at the same moment.
            synchronized (mTimeOutRequestRunnableMap) {
                final int command = this.request.packet.getCommand();
                if (!mTimeOutRequestRunnableMap.containsKey(command)) {
                    Log.w(TAG, "Unexpected runnable is running for command: " + GaiaUtils.getGAIACommandToString(command));
                    return;
                }

                final List<TimeOutRequestRunnable> list = mTimeOutRequestRunnableMap.get(command);
                // Removes this exact runnable, not the head. A later-queued timeout for the same
                // command may fire first if its delay was shorter.
                list.remove(this);
                if (list.isEmpty()) {
                    mTimeOutRequestRunnableMap.remove(command);
                }
            }

            // Logging and the callback happen outside the lock, after the entry is already gone.
            Log.w(TAG, "No ACK packet for command: " + GaiaUtils.getGAIACommandToString(this.request.packet.getCommand()));
            hasNotReceivedAcknowledgementPacket(this.request.packet);
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] data;
            Command common;
            switch (msg.what) {
                // Starts service discovery and reports the connection straight away with the
                // device's real name. The "ready" report follows later, in the GATT-ready case.
                case BluetoothProfile.STATE_CONNECTED:
                    Log.d("wsz", "CONNECTED");
                    bleServiceTest.getBluetoothGatt().discoverServices();
                    BLManager.getInstance().stateListener.connected(bleServiceTest.getDevice().getName(), bleServiceTest.getDevice().getAddress());
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.d("wsz--vle", "DISCONNECTED");
                    BLManager.getInstance().stateListener.sppDisconnected();
                    break;

                // services discovered
                case 4:
                    Log.d("wsz", "SERVICE_DISCOVERED");
                    // Repeats the read request on this handler's thread until the service accepts
                    // it. Later messages wait until then.
                    while (!bleServiceTest.requestReadCharacteristicForPairing(bleServiceTest.commonDataCharacteristic)) {

                    }
                    break;
                // GATT ready
                case 100:
                    Log.d("wsz", "GATT_READY");
                    isGattReady = true;
                    // Reports a second connected event, with "ready" in place of the device name,
                    // once the service signals readiness.
                    BLManager.getInstance().stateListener.connected("ready", bleServiceTest.getDevice().getAddress());
                    break;
                // command packet received
                case 101:
                    data = (byte[]) msg.obj;
                    GaiaPacket gaiaPacket = null;
                    try {
                        // The byte at index 2 picks the parser: 32 or 33 gives a feature packet,
                        // anything else a plain packet. Data shorter than three bytes, or a parse
                        // failure, is caught, leaves gaiaPacket null and drops the message.
                        if (data[2] != 32 && data[2] != 33) {
                            gaiaPacket = new GaiaPacketBLE(data);
                        } else {
                            gaiaPacket = new GaiaPacketFeatureBLE(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (gaiaPacket == null) {
                        break;
                    }
                    // Any parsed packet cancels the oldest timeout under its key, whatever its
                    // status. Feature packets use getCommandId and the others use getCommand,
                    // matching the keys used on a failed write.
                    cancelTimeOutRequestRunnable(gaiaPacket instanceof GaiaPacketFeatureBLE ? gaiaPacket.getCommandId() : gaiaPacket.getCommand());
                    // Masks off the top bit of the command id. A plain packet with id 0x8123
                    // yields 0x0123, and a feature packet with id 0x85 yields 0x05. A reply and
                    // its request therefore surface under the same id.
                    int id = (gaiaPacket instanceof GaiaPacketFeatureBLE) ? gaiaPacket.getCommandId() & 0x7F : gaiaPacket.getCommandId() & 0x7FFF;
                    common = new Command(gaiaPacket.getVendorId(), id, gaiaPacket.getPayload());
                    BLManager.getInstance().stateListener.receiveCommand(common);
                    break;
                case 102:
                    data = (byte[]) msg.obj;
                    // The raw bytes are passed on unparsed, tagged with vendor 11 and the message
                    // code 102 as their id. Case 103 does the same with 103.
                    common = new Command(11, 102, data);
                    BLManager.getInstance().stateListener.receiveCommand(common);
                    break;
                case 103:
                    data = (byte[]) msg.obj;
                    common = new Command(11, 103, data);
                    BLManager.getInstance().stateListener.receiveCommand(common);
                    break;

                case 34:
                    String upgradMsg = (String) msg.obj;
                    break;

                // transfer progress
                case 35:
                    // The progress value is only logged and is not passed to the listener.
                    double progress = (double) msg.obj;
                    Log.d("wsz--to  next", "progress=" + progress);
                    break;

                default:
                    break;
            }
        }
    }


}
