// Stand-in for DfuProgressInfo of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): how much
 * of the image has been sent.
 */
public class DfuProgressInfo {
    private final long bytesSent;
    private final long imageSize;

    public DfuProgressInfo(long bytesSent, long imageSize) {
        this.bytesSent = bytesSent;
        this.imageSize = imageSize;
    }

    /** 0 to 100. */
    public int getTotalProgress() {
        return imageSize <= 0 ? 100 : (int) (bytesSent * 100 / imageSize);
    }
}
