// Stand-in for DeviceInfo of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): a
 * snapshot of the device state handed to VendorModelCallback.onDeviceInfoChanged(indicator, info).
 * The indicator says what changed (the INDICATOR_* values the app's callbacks switch on).
 */
public class DeviceInfo {
    /** Name report (BR/EDR name). */
    public static final int INDICATOR_NAME_BREDR = 2;
    /** Battery levels of the buds. */
    public static final int INDICATOR_BATTERY = 8;
    /** Listening mode answered to a query. */
    public static final int INDICATOR_LISTENING_MODE = 9;
    /** Listening mode changed to ambient (APT) / to ANC. */
    public static final int INDICATOR_APT = 49;
    public static final int INDICATOR_ANC = 52;
    /** RWS (true-wireless pair) state. */
    public static final int INDICATOR_RWS = 79;

    /** Roles: the bud the phone is linked to is the primary (1) or secondary (2). */
    public static final int ROLE_PRIMARY = 1;
    public static final int ROLE_SECONDARY = 2;
    /** Channels a bud plays. */
    public static final int CHANNEL_LEFT = 1;
    public static final int CHANNEL_RIGHT = 2;

    private final String brEdrName;
    private final boolean ancEnabled;
    private final boolean aptEnabled;
    private final int rwsDefaultRole;
    private final int primaryDefaultRwsChannel;
    private final int secondaryDefaultRwsChannel;
    private final int primaryBattery;
    private final int secondaryBattery;
    private final boolean secondaryConnected;

    public DeviceInfo(String brEdrName, boolean ancEnabled, boolean aptEnabled,
                      int rwsDefaultRole, int primaryDefaultRwsChannel, int secondaryDefaultRwsChannel,
                      int primaryBattery, int secondaryBattery, boolean secondaryConnected) {
        this.brEdrName = brEdrName;
        this.ancEnabled = ancEnabled;
        this.aptEnabled = aptEnabled;
        this.rwsDefaultRole = rwsDefaultRole;
        this.primaryDefaultRwsChannel = primaryDefaultRwsChannel;
        this.secondaryDefaultRwsChannel = secondaryDefaultRwsChannel;
        this.primaryBattery = primaryBattery;
        this.secondaryBattery = secondaryBattery;
        this.secondaryConnected = secondaryConnected;
    }

    public String getBrEdrName() {
        return brEdrName;
    }

    public boolean isAncEnabled() {
        return ancEnabled;
    }

    public boolean isAptEnabled() {
        return aptEnabled;
    }

    public int getRwsDefaultRole() {
        return rwsDefaultRole;
    }

    public int getPrimaryDefaultRwsChannel() {
        return primaryDefaultRwsChannel;
    }

    public int getSecondaryDefaultRwsChannel() {
        return secondaryDefaultRwsChannel;
    }

    @Override
    public String toString() {
        RwsInfo buds = wrapperRwsInfo();
        return brEdrName + ", ANC " + (ancEnabled ? "on" : "off") + ", ambient " + (aptEnabled ? "on" : "off")
                + ", battery L " + buds.leftBatteryValue + "% R " + buds.rightBatteryValue + "%";
    }

    /** Battery and link per side: each bud is placed on the side of its channel. */
    public RwsInfo wrapperRwsInfo() {
        boolean primaryLeft = primaryDefaultRwsChannel != CHANNEL_RIGHT;
        boolean secondaryLeft = secondaryDefaultRwsChannel == CHANNEL_LEFT;
        boolean leftConnected = primaryLeft || (secondaryLeft && secondaryConnected);
        boolean rightConnected = !primaryLeft || (!secondaryLeft && secondaryConnected);
        int left = primaryLeft ? primaryBattery : (secondaryConnected ? secondaryBattery : 0);
        int right = !primaryLeft ? primaryBattery : (secondaryConnected ? secondaryBattery : 0);
        return new RwsInfo(leftConnected, left, rightConnected, right);
    }
}
