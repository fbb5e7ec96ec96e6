package com.midetor.android.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midetor.android.bluetooth.SingletonEndpoint;
import com.midetor.buffer.ByteArrayPool;
import com.midetor.codec.FrameBuffer;
import com.midetor.codec.protocol.HlAck;
import com.midetor.codec.protocol.HlQueryAllResponse;
import com.midetor.codec.protocol.HlReport;
import com.midetor.codec.protocol.HlUserConfigResponse;
import com.midetor.codec.protocol.Package;
import com.midetor.codec.protocol.WhoFrameData;
import com.midetor.log.AppLog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the RFCOMM endpoint: sends request packages and turns every reply package into
 * GsConnectionListener.onDataReceived(GsConstants.KEY_*, value).
 */
public class GsConnectionBaseManager {
    private static final String TAG = "GsConnectionManager";

    protected SingletonEndpoint endpoint;
    protected Handler handler;
    /**
     * Copy-on-write, so listeners may register or unregister from inside a callback while
     * notifyData iterates.
     */
    protected final List<GsConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Collects RESPONSE_WHO payloads until a whole frame is present; it is reset for every new
     * connection.
     */
    protected final FrameBuffer whoBuffer = new FrameBuffer();
    protected BluetoothDevice lastConnectedDevice;

    /**
     * Set when a time sync or limit change is sent. The next id-11 ack clears one of them, the
     * limit first.
     */
    protected boolean timeSyncPending;
    protected boolean limitVoicePending;

    /**
     * The last value each reply gave. Name, battery and build info are cleared per connection; the
     * others keep their old values.
     */
    protected String deviceName;
    protected String deviceBtName;
    protected String deviceMac;
    protected String deviceBattery;
    protected String deviceBuildInfo;
    protected String deviceReverb;
    protected String deviceKeyConfig;
    protected String deviceUserEq;
    protected String deviceAncMode;
    protected String deviceEq;
    protected String deviceAutoOffTime;
    protected String deviceAutoOffOption;
    protected String deviceMusicInfo;
    protected String deviceVoicePrompt;

    protected GsConnectionBaseManager() {
    }

    protected void init() {
        // The main looper runs every endpoint message, and so every listener callback, on the main
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onEndpointMessage(msg);
            }
        };
        // init() must run before any connect, send or state call, since those use endpoint.
        endpoint = SingletonEndpoint.getInstance(handler);
        endpoint.setListeners(listeners);
    }

    protected void onEndpointMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // What 2 carries received bytes in a pooled buffer.
                ByteArrayPool.Buffer buffer = (ByteArrayPool.Buffer) msg.obj;
                Package[] packages = Package.parseFromBuffer(buffer);
                // The buffer goes back to the pool as soon as it is parsed and must not be touched
                // afterwards.
                ByteArrayPool.release(buffer);
                // null means no whole package was parsed.
                if (packages != null) {
                    for (Package pkg : packages) {
                        onPackageReceived(pkg);
                    }
                }
                break;
            // What 4 and 5 are only logged.
            case 4:
            case 5:
                AppLog.info(TAG, msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Decodes one reply; requests coming from the device are ignored.
     */
    protected void onPackageReceived(Package pkg) {
        // Requests from the device are dropped, except the ANC-mode and metadata notifications,
        // which are handled like replies.
        if (pkg.isRequest() && pkg.cmdId != Package.NOTIFY_ID_CUSTOMIZE_ANC_MODE
                && pkg.cmdId != Package.NOTIFY_ID_CUSTOMIZE_METADATA) {
            return;
        }
        // A missing payload counts as empty, so the helpers below give "" (or success for
        // results).
        byte[] data = pkg.data == null ? new byte[0] : pkg.data;
        switch (pkg.cmdId) {
            case Package.CMD_ID_READ_DEVICE_TYPE:
                notifyData(GsConstants.KEY_DEVICE_TYPE, text(data));
                break;
            case Package.CMD_ID_READ_DEVICE_NAME:
                deviceName = text(data);
                notifyData(GsConstants.KEY_DEVICE_NAME, deviceName);
                break;
            case Package.CMD_ID_READ_BT_DEVICE_NAME:
                deviceBtName = text(data);
                notifyData(GsConstants.KEY_DEVICE_BT_NAME, deviceBtName);
                break;
            case Package.CMD_ID_READ_DEVICE_MAC:
                // Six raw bytes print as "AA:BB:CC:DD:EE:FF"; any other length is read as text.
                deviceMac = data.length == 6 ? mac(data) : text(data);
                notifyData(GsConstants.KEY_DEVICE_MAC, deviceMac);
                break;
            case Package.CMD_ID_READ_DEVICE_BATTERY:
                deviceBattery = uint8(data);
                notifyData(GsConstants.KEY_DEVICE_BATTERY, deviceBattery);
                break;
            case Package.CMD_ID_READ_DEVICE_BUILD_INFO:
                deviceBuildInfo = text(data);
                notifyData(GsConstants.KEY_DEVICE_BUILD_INFO, deviceBuildInfo);
                break;
            case Package.CMD_ID_READ_DEVICE_BRAND_NAME:
                notifyData(GsConstants.KEY_DEVICE_BRAND_NAME, text(data));
                break;
            // 0x07 and 0x08 are matched by raw id: hardware version and build time.
            case 0x07:
                notifyData(GsConstants.KEY_DEVICE_HW_VERSION, text(data));
                break;
            case 0x08:
                notifyData(GsConstants.KEY_DEVICE_BUILD_TIME, text(data));
                break;
            case Package.CMD_ID_READ_CURRENT_RSSI:
                // The signed byte is kept, e.g. 0xC4 reads as "-60".
                notifyData(GsConstants.KEY_DEVICE_RSSI, data.length > 0 ? String.valueOf(data[0]) : "");
                break;
            case Package.CMD_ID_READ_ANC_MODE:
            case Package.NOTIFY_ID_CUSTOMIZE_ANC_MODE:
                deviceAncMode = uint8(data);
                notifyData(GsConstants.KEY_DEVICE_ANC_MODE, deviceAncMode);
                break;
            case Package.CMD_ID_READ_EQ:
                deviceEq = uint8(data);
                notifyData(GsConstants.KEY_DEVICE_EQ, deviceEq);
                break;
            case Package.CMD_ID_READ_ACTION_CONFIG:
                deviceKeyConfig = uint8(data);
                notifyData(GsConstants.KEY_DEVICE_ACTION_CONFIG, deviceKeyConfig);
                break;
            case Package.CMD_ID_READ_AUDIO_REVERB:
                deviceReverb = uint8(data);
                notifyData(GsConstants.KEY_DEVICE_AUDIO_REVERB, deviceReverb);
                break;
            // Low byte first: 2C 01 reads 300 and FF FF reads -1. A single byte falls back to
            // unsigned.
            case Package.CMD_ID_READ_POWER_OFF_DEVICE_TIME:
                // signed 16-bit: "never" is written as -1 (setAutoPowerOffTime) and reads back as -1
                deviceAutoOffTime = data.length >= 2 ? String.valueOf((short) ((data[0] & 0xFF) | ((data[1] & 0xFF) << 8))) : uint8(data);
                // The optional third byte is kept apart and is not sent to listeners.
                deviceAutoOffOption = data.length >= 3 ? String.valueOf(data[2] & 0xFF) : null;
                notifyData(GsConstants.KEY_DEVICE_AUTO_POWER_TIME, deviceAutoOffTime);
                break;
            case Package.CMD_ID_READ_USER_EQ:
                StringBuilder eq = new StringBuilder();
                for (byte b : data) {
                    // Each band is a signed byte joined by commas, e.g. "-3,0,5"; an empty payload
                    // gives "".
                    eq.append(eq.length() == 0 ? "" : ",").append(b);
                }
                deviceUserEq = eq.toString();
                notifyData(GsConstants.KEY_DEVICE_USER_EQ, deviceUserEq);
                break;
            case Package.CMD_ID_READ_VOICE_PROMPT_CONFIGURATION:
                deviceVoicePrompt = text(data);
                notifyData(GsConstants.KEY_DEVICE_VOICE_PROMPT, deviceVoicePrompt);
                break;
            case Package.NOTIFY_ID_CUSTOMIZE_METADATA:
                deviceMusicInfo = text(data);
                notifyData(GsConstants.KEY_DEVICE_MUSIC_INFO, deviceMusicInfo);
                break;
            case Package.CMD_ID_SET_EQ:
                notifyData(GsConstants.KEY_RESULT_SET_EQ, result(data));
                break;
            case Package.CMD_ID_SET_ACTION_CONFIG:
                notifyData(GsConstants.KEY_RESULT_SET_ACTION_CONFIG, result(data));
                break;
            case Package.CMD_ID_SET_ANC_MODE:
                notifyData(GsConstants.KEY_RESULT_SET_ANC_MODE, result(data));
                break;
            case Package.CMD_ID_POWER_OFF_DEVICE:
                notifyData(GsConstants.KEY_RESULT_POWER_OFF_DEVICE, result(data));
                break;
            case Package.CMD_ID_FACTORY_RESET:
                notifyData(GsConstants.KEY_RESULT_FACTORY_RESET, result(data));
                break;
            case Package.CMD_ID_SET_BT_DEVICE_NAME:
            case Package.CMD_ID_CHANGE_DEVICE_NAME:
                notifyData(GsConstants.KEY_RESULT_SET_BT_DEVICE_NAME, result(data));
                break;
            case Package.CMD_ID_SET_AUDIO_REVERB:
                notifyData(GsConstants.KEY_RESULT_SET_AUDIO_REVERB, result(data));
                break;
            case Package.CMD_ID_SET_USER_EQ:
                notifyData(GsConstants.KEY_RESULT_SET_USER_EQ, result(data));
                break;
            case Package.CMD_ID_SET_VOICE_PROMPT_CONFIGURATION:
                notifyData(GsConstants.KEY_RESULT_SET_VOICE_PROMPT_CONFIG, result(data));
                break;
            case Package.CMD_ID_REQUEST_WHO:
                // the device only takes the wrapped request; its WHO answers come as RESPONSE_WHO
                break;
            case Package.CMD_ID_RESPONSE_WHO:
                // One frame may span several packages, and one package may end several frames,
                // hence append and then drain.
                whoBuffer.append(data);
                while (whoBuffer.isFrameReady()) {
                    onWhoFrame(WhoFrameData.fromRawPacket(whoBuffer.readFrame()));
                }
                break;
            default:
                // Unknown ids still reach listeners with the package text.
                notifyData(GsConstants.KEY_UNKNOWN, pkg.toString());
                break;
        }
    }

    /**
     * A WHO frame answers a wrapped request: message id 11 acknowledges a time sync or a limit
     * change, message 10 carries the user config, a 19-byte payload is one sound-level report and a
     * 133-byte payload the last seven days.
     */
    protected void onWhoFrame(WhoFrameData frame) {
        // Frames that fail validation or have no payload are dropped.
        if (!frame.frameDataValid || frame.data == null) {
            return;
        }
        // Little-endian, e.g. 0B 00 is 11.
        int msgId = (frame.msgIdBytes[0] & 0xFF) | ((frame.msgIdBytes[1] & 0xFF) << 8);
        if (msgId == 11) {
            HlAck ack = HlAck.fromPacket(frame);
            if (ack == null) {
                return;
            }
            // When both are pending, the first ack is taken as the limit's answer.
            if (limitVoicePending) {
                limitVoicePending = false;
                notifyData(GsConstants.KEY_RESULT_LIMIT_VOICE, String.valueOf(ack.getAckContent()));
            } else if (timeSyncPending) {
                // A time-sync ack only clears the flag; listeners hear nothing.
                timeSyncPending = false;
            }
        } else if (msgId == 10) {
            HlUserConfigResponse response = HlUserConfigResponse.fromPacket(frame);
            if (response != null && frame.data[0] == 2) {
                int mode = response.getMode();
                // Modes 1 and 3 map to the two fixed values; any other mode reports the SPL byte
                // unsigned, 0..255.
                int limit = mode == 1 ? GsConstants.VALUE_LIMIT_VOICE_AUTO
                        : mode == 3 ? GsConstants.VALUE_LIMIT_VOICE_UNLIMITED : response.getSpl() & 0xFF;
                notifyData(GsConstants.KEY_DEVICE_LIMIT_VOICE, String.valueOf(limit));
            }
        } else if (frame.data.length == HlReport.payloadLength()) {
            HlReport report = HlReport.fromPacket(frame);
            if (report != null) {
                notifyData(GsConstants.KEY_DEVICE_SOUND_LEVEL, report.toJson());
            }
        } else if (frame.data.length == HlQueryAllResponse.payloadLength()) {
            HlQueryAllResponse response = HlQueryAllResponse.fromPacket(frame);
            if (response != null) {
                notifyData(GsConstants.KEY_DEVICE_USED_TIME_7, response.toJson());
            }
        }
    }

    protected void notifyData(String key, String value) {
        for (GsConnectionListener listener : listeners) {
            listener.onDataReceived(key, value);
        }
    }

    /**
     * Trailing NUL padding is cut ("Name\0\0" gives "Name"); inner zeros are kept.
     */
    private static String text(byte[] data) {
        int len = data.length;
        while (len > 0 && data[len - 1] == 0) {
            len--;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    private static String uint8(byte[] data) {
        return data.length > 0 ? String.valueOf(data[0] & 0xFF) : "";
    }

    private static String result(byte[] data) {
        // An empty reply counts as SUCCESSFUL.
        return data.length > 0 ? String.valueOf(data[0] & 0xFF) : String.valueOf(GsConstants.SUCCESSFUL);
    }

    private static String mac(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Two upper-case hex digits per byte, joined by colons.
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    protected void sendPackage(Package pkg) {
        byte[] bytes = pkg.getData();
        // A package with no bytes writes nothing.
        if (bytes != null) {
            endpoint.write(bytes);
        }
    }

    /**
     * Keeps only the low 8 bits, e.g. 300 becomes 0x2C.
     */
    protected byte[] encodeByte(int value) {
        return new byte[]{(byte) value};
    }

    protected byte[] encodeUint16(int value) {
        // Low byte first, e.g. 300 becomes 2C 01 and -1 becomes FF FF, as the auto-off reply reads
        // back.
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * Parts are joined in order; none may be null.
     */
    protected byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] part : parts) {
            len += part.length;
        }
        byte[] all = new byte[len];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, offset, part.length);
            offset += part.length;
        }
        return all;
    }

    public void startConnecting(String mac) {
        // A malformed address makes getRemoteDevice throw IllegalArgumentException.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        lastConnectedDevice = device;
        // Cleared before connecting, so leftover bytes of the last link cannot join the new
        // device's first frame.
        whoBuffer.reset();
        // a new link: the pages must not judge this device by the last one's name, battery or build
        deviceName = deviceBattery = deviceBuildInfo = null;
        endpoint.connect(device);
    }

    public void stopConnection() {
        endpoint.stop();
    }

    public int getConnectionState() {
        return endpoint.getState();
    }

    public boolean isBluetoothConnected() {
        // Connecting, or any state other than connected, counts as false.
        return endpoint.getState() == GsConstants.STATE_CONNECTED;
    }

    public BluetoothDevice getLastConnectedDevice() {
        return lastConnectedDevice;
    }

    public void registerConnectionListener(GsConnectionListener listener) {
        // null and duplicates are ignored, so each listener hears each value once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterConnectionListener(GsConnectionListener listener) {
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    /**
     * Reads the name first (the pages check it), then the address and battery, and the build info
     * last.
     */
    public void requestDeviceInfo() {
        // Replies arrive later through onPackageReceived; nothing here waits for them.
        sendPackage(new Package(Package.CMD_ID_READ_DEVICE_NAME));
        sendPackage(new Package(Package.CMD_ID_READ_DEVICE_MAC));
        sendPackage(new Package(Package.CMD_ID_READ_DEVICE_BATTERY));
        sendPackage(new Package(Package.CMD_ID_READ_DEVICE_BUILD_INFO));
    }

    public void requestDeviceCurrentBattery() {
        sendPackage(new Package(Package.CMD_ID_READ_DEVICE_BATTERY));
    }

    public void requestDeviceBluetoothName() {
        sendPackage(new Package(Package.CMD_ID_READ_BT_DEVICE_NAME));
    }

    public void setBluetoothDeviceName(String name) {
        Package pkg = new Package(Package.CMD_ID_SET_BT_DEVICE_NAME);
        // Sent as UTF-8 with no trailing NUL; text() strips any padding on the way back.
        pkg.setData(name.getBytes(StandardCharsets.UTF_8));
        sendPackage(pkg);
    }

    public String getDeviceName() {
        // null until a reply arrives, and again after startConnecting.
        return deviceName;
    }

    public String getDeviceBattery() {
        return deviceBattery;
    }

    public String getDeviceBuildInfo() {
        return deviceBuildInfo;
    }
}
