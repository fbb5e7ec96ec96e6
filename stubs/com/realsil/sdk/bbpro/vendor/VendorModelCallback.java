// Stand-in for VendorModelCallback of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.vendor;

import com.realsil.sdk.bbpro.internal.ModelClientCallback;
import com.realsil.sdk.bbpro.model.DeviceInfo;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): device
 * state reports; the indicator values are DeviceInfo.INDICATOR_*.
 */
public abstract class VendorModelCallback extends ModelClientCallback {

    public void onDeviceInfoChanged(int indicator, DeviceInfo deviceInfo) {
    }
}
