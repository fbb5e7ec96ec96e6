// Stand-in for ImageVersion of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the version object Realtek's SDK returns from
 * OtaDeviceInfo.getAppUiParameterVersion (rtk-dfu, not served by any registry).
 */
public class ImageVersion {
    private final String version;

    public ImageVersion(String version) {
        this.version = version;
    }

    /** Dotted form, e.g. "1.0.2.7". */
    public String getFormatedVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version;
    }
}
