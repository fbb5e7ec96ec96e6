/*
 * Sends commands to a connected device and exposes device settings that the base class stores as
 * text, through one shared instance. Each request or setter builds a Package around a one-byte
 * command code, attaches a payload built with the inherited encodeByte, encodeUint16 and concat
 * helpers, and hands it to sendPackage. Requests built from the codec's Hl* types are first turned
 * into packets and then carried inside command 40. Time sync and limit-voice setting also raise
 * the inherited timeSyncPending and limitVoicePending flags. The getters only return the base
 * class's device* strings, and only getDeviceReverb parses its value.
 */
package com.midetor.android.connection;

import com.midetor.codec.TimeUtils;
import com.midetor.codec.protocol.HlByteRequest;
import com.midetor.codec.protocol.HlSimpleRequest;
import com.midetor.codec.protocol.HlTime;
import com.midetor.codec.protocol.HlTimeRequest;
import com.midetor.codec.protocol.HlUserConfigRequest;
import com.midetor.codec.protocol.Package;

public class GsConnectionManager extends GsConnectionBaseManager {
    /**
     * Created once when the class loads, so getInstance hands out the same object without any
     * locking.
     */
    protected final static GsConnectionManager INSTANCE = new GsConnectionManager();

    protected GsConnectionManager() {
        super();
        // init() runs only after super() returns, so the base class is fully built before it
        // starts.
        init();
    }

    public final static GsConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Command 28 asks for one side's action config; setActionConfig (command 27) sends both sides
     * in one payload, left first and then right.
     */
    public void requestActionConfig(int leftOrRight) {
        Package pkg = new Package((byte) 28);
        pkg.setData(encodeByte(leftOrRight));
        sendPackage(pkg);
    }

    public void setActionConfig(int leftEar, int rightEar) {
        Package pkg = new Package((byte) 27);
        pkg.setData(concat(encodeByte(leftEar), encodeByte(rightEar)));
        sendPackage(pkg);
    }

    /**
     * The HlByteRequest packet goes inside a command-40 Package, which is the same carrier every
     * Hl* request in this class uses.
     */
    public void startReportSplData(byte mic) {
        byte[] pkg = HlByteRequest.toPacket(new HlByteRequest(mic));
        Package sendPkg = new Package((byte) 40);
        sendPkg.setData(pkg);
        sendPackage(sendPkg);
    }

    public void stopReportSplData() {
        // Stopping is the start request with mic byte 0, so both go out on the same path.
        startReportSplData((byte)0);
    }

    public void requestLastSevenDaysData() {
        byte[] pkg = HlSimpleRequest.toPacket(new HlSimpleRequest());
        Package sendPkg = new Package((byte) 40);
        sendPkg.setData(pkg);
        sendPackage(sendPkg);
    }

    public void requestAutoPowerOffTime() {
        Package sendPkg = new Package((byte) 24);
        sendPackage(sendPkg);
    }

    /**
     * This overload and the next both use command 14; the two-argument form appends one option
     * byte, such as a POWER_OPTION_ value, after the encoded minutes.
     */
    public void setAutoPowerOffTime(int minutes) {
        Package sendPkg = new Package((byte) 14);
        sendPkg.setData(encodeUint16(minutes));
        sendPackage(sendPkg);
    }

    public void setAutoPowerOffTime(int minutes, int option) {
        Package sendPkg = new Package((byte) 14);
        byte[] data = concat(encodeUint16(minutes), encodeByte(option));
        sendPkg.setData(data);
        sendPackage(sendPkg);
    }

    public void factoryReset() {
        sendPackage(new Package((byte) 15));
    }

    public void requestAncMode() {
        sendPackage(new Package((byte) 25));
    }

    public void setAncMode(int mode) {
        Package sendPkg = new Package((byte) 23);
        sendPkg.setData(encodeByte(mode));
        sendPackage(sendPkg);
    }

    public void requestEQ() {
        sendPackage(new Package((byte) 26));
    }

    public void setEQ(int eq) {
        Package sendPkg = new Package((byte) 12);
        sendPkg.setData(encodeByte(eq));
        sendPackage(sendPkg);
    }

    public void syncTimeWithDevice() {
        // Each clock field from TimeUtils is narrowed by cast, the year to short and the rest to
        // byte.
        HlTime time = new HlTime((short)TimeUtils.currentYear(),
                (byte)(TimeUtils.currentMonth()),
                (byte)TimeUtils.currentDay(),
                (byte)TimeUtils.currentHour(),
                (byte)TimeUtils.currentMinute(),
                (byte)TimeUtils.currentSecond());
        HlTimeRequest request = new HlTimeRequest(time);
        byte[] req = HlTimeRequest.toPacket(request);
        // The flag is raised before sendPackage, so it already reads true while the send is in
        // progress.
        timeSyncPending = true;
        Package pkg = new Package((byte) 40);
        pkg.setData(req);
        sendPackage(pkg);
    }

    public void requestLimitVoiceSpl() {
        // Query form of the limit-voice request: type 2, value 2 and no pair, whereas
        // setLimitVoiceSpl sends type 1 with a pair.
        HlUserConfigRequest request = new HlUserConfigRequest();
        request.setType((byte)2);
        request.setValue((byte)2);
        byte[] pkg = HlUserConfigRequest.toPacket(request);
        Package sendPkg = new Package((byte) 40);
        sendPkg.setData(pkg);
        sendPackage(sendPkg);
    }

    public void setLimitVoiceSpl(int value) {
        // The mode is picked from the raw value before the clamp below, so the sentinels -1 and -2
        // are still recognised.
        int pairA;
        if( -1 == value ) {
            pairA = 1; // auto limit
        } else if( -2 == value ) {
            pairA = 3; // unlimited
        } else {
            pairA = 2; // user defined
        }
        // The clamp runs for every input, including the sentinels. Worked cases: -1 sends mode 1
        // with level 75, -2 sends mode 3 with level 75, 100 sends mode 2 with level 94, and 80
        // sends mode 2 with level 80.
        if( value > 94 ) {
            value = 94;
        } else if( value < 75 ) {
            value = 75;
        }
        byte pairB = (byte)value;
        HlUserConfigRequest request = new HlUserConfigRequest();
        request.setType((byte)1);
        request.setValue((byte)2);
        request.setPair((byte)pairA, (byte)pairB);
        byte[] pkg = HlUserConfigRequest.toPacket(request);
        // Set before sending, just as syncTimeWithDevice does.
        limitVoicePending = true;
        Package sendPkg = new Package((byte) 40);
        sendPkg.setData(pkg);
        sendPackage(sendPkg);
    }

    public void requestVoicePromptConfiguration() {
        sendPackage(new Package((byte) 17));
    }

    public void setVoicePromptConfiguration(String promptConfig) {
        Package pkg = new Package((byte) 18);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so "EN" becomes
        // two bytes. A null argument throws NullPointerException here.
        byte[] buff = promptConfig.getBytes();
        pkg.setData(buff);
        sendPackage(pkg);
    }

    public void setUserEq(byte[] config) {
        // The config bytes go out unchanged; this method checks neither length nor content.
        Package pkg = new Package((byte) 41);
        pkg.setData(config);
        sendPackage(pkg);
    }

    public void requestUserEQ() {
        sendPackage(new Package((byte) 42));
    }

    public void setReverb(int reverb) {
        Package pkg = new Package((byte) 43);
        pkg.setData(encodeByte(reverb));
        sendPackage(pkg);
    }

    public void requestReverb() {
        sendPackage(new Package((byte) 44));
    }

    /**
     * Any failure to parse the stored text, whether null, empty or non-numeric, returns 0, so a
     * result of 0 can also mean the value is unknown.
     */
    public int getDeviceReverb() {
        try {
            return Integer.parseInt(deviceReverb);
        } catch(Throwable t) {
            return 0;
        }
    }

    /**
     * These getters return the stored strings as they are, with no parsing or default value.
     */
    public String getDeviceKeyConfig() {
        return deviceKeyConfig;
    }

    public String getDeviceUserEQ() {
        return deviceUserEq;
    }

    public String getDeviceAncMode() {
        return deviceAncMode;
    }

    public String getDeviceEQ() {
        return deviceEq;
    }

    public String getDeviceAutoOffTime() {
        return deviceAutoOffTime;
    }

    public String getDeviceAutoOffOption() {
        return deviceAutoOffOption;
    }

    public String getDeviceBluetoothMusicInfo() {
        return deviceMusicInfo;
    }

    public String getDeviceVoicePrompt() {
        return deviceVoicePrompt;
    }
}
