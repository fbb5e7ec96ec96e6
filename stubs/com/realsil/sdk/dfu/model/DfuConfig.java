// Stand-in for DfuConfig of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): what to
 * upgrade and how. The stand-in acts on file path, address, packet size, automatic activation,
 * battery check and version check; channel, protocol type, IC check, file indicator and work
 * mode are taken and not used (the image format they refer to is not in the tree).
 */
public class DfuConfig {
    /** Version check modes: the image must be newer than the running firmware, or just differ. */
    public static final int VERSION_CHECK_HIGHER = 0;
    public static final int VERSION_CHECK_DIFFERENT = 1;

    private String filePath;
    private String address;
    private int maxPacketSize = 256;
    private boolean automaticActiveEnabled = true;
    private boolean batteryCheckEnabled = true;
    private int lowBatteryThreshold = 30;
    private boolean versionCheckEnabled = true;
    private int versionCheckMode = VERSION_CHECK_HIGHER;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChannelType(int channelType) {
    }

    public void setProtocolType(int protocolType) {
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public void setFileIndicator(int fileIndicator) {
    }

    public void setOtaWorkMode(int otaWorkMode) {
    }

    public boolean isAutomaticActiveEnabled() {
        return automaticActiveEnabled;
    }

    public void setAutomaticActiveEnabled(boolean automaticActiveEnabled) {
        this.automaticActiveEnabled = automaticActiveEnabled;
    }

    public boolean isBatteryCheckEnabled() {
        return batteryCheckEnabled;
    }

    public void setBatteryCheckEnabled(boolean batteryCheckEnabled) {
        this.batteryCheckEnabled = batteryCheckEnabled;
    }

    public int getLowBatteryThreshold() {
        return lowBatteryThreshold;
    }

    public void setIcCheckEnabled(boolean icCheckEnabled) {
    }

    public boolean isVersionCheckEnabled() {
        return versionCheckEnabled;
    }

    public void setVersionCheckEnabled(boolean versionCheckEnabled) {
        this.versionCheckEnabled = versionCheckEnabled;
    }

    public int getVersionCheckMode() {
        return versionCheckMode;
    }

    public void setVersionCheckMode(int versionCheckMode) {
        this.versionCheckMode = versionCheckMode;
    }
}
