// Stand-in for OtaModeInfo of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): one
 * upgrade mode the device supports.
 */
public class OtaModeInfo {
    /** Normal mode: the image is sent while the device keeps running, then activated. */
    public static final int WORK_MODE_NORMAL = 0;

    private final int workmode;

    public OtaModeInfo(int workmode) {
        this.workmode = workmode;
    }

    public int getWorkmode() {
        return workmode;
    }
}
