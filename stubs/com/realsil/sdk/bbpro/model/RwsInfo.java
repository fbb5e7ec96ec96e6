// Stand-in for RwsInfo of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): which
 * bud of a true-wireless pair is linked and its battery level, per side.
 */
public class RwsInfo {
    public boolean leftConnected;
    public boolean rightConnected;
    public int leftBatteryValue;
    public int rightBatteryValue;

    public RwsInfo(boolean leftConnected, int leftBatteryValue, boolean rightConnected, int rightBatteryValue) {
        this.leftConnected = leftConnected;
        this.leftBatteryValue = leftBatteryValue;
        this.rightConnected = rightConnected;
        this.rightBatteryValue = rightBatteryValue;
    }
}
