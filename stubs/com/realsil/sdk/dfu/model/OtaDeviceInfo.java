// Stand-in for OtaDeviceInfo of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): what the
 * device told the DFU adapter about itself.
 */
public class OtaDeviceInfo {
    private final ImageVersion appUiParameterVersion;
    private final int protocolType;

    public OtaDeviceInfo(String version, int protocolType) {
        this.appUiParameterVersion = new ImageVersion(version);
        this.protocolType = protocolType;
    }

    /** Version of the running firmware (its app UI parameter image). */
    public ImageVersion getAppUiParameterVersion() {
        return appUiParameterVersion;
    }

    public int getProtocolType() {
        return protocolType;
    }

    @Override
    public String toString() {
        return "OtaDeviceInfo{version=" + appUiParameterVersion + ", protocolType=" + protocolType + "}";
    }
}
