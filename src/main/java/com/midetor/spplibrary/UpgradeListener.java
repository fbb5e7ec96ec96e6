/*
 * Receives each upgrade event together with an event-specific value.
 */
package com.midetor.spplibrary;

import com.midetor.spplibrary.v1upgrade.UpgradeMsg;

/**
 * 升级的回调
 */
public interface UpgradeListener {
    void onUpgradeMsg(UpgradeMsg upgradeMsg, Object object);

}
