/*
 * Callback pair notified when the USB interface is claimed and when it is released.
 */
package com.obdelix.cnxtusbcheadset;

public interface IMsgListener {
    void msgClaimInterface();

    void msgReleaseInterface();
}
