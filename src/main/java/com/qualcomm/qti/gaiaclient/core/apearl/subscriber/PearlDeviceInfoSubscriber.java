/*
 * Callback contract for device information under CoreSubscription.PEARL_DEVICE_INFO, which the
 * default getSubscription supplies, so implementers write only the two handlers.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.subscriber;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface PearlDeviceInfoSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.PEARL_DEVICE_INFO;
    }

    /**
     * A notification despite its name: it receives deviceInfo and the raw bytes, and returns
     * nothing.
     */
    void getDeviceInfo(DeviceInfo deviceInfo, byte[] data);

    /**
     * The id is an untyped Object.
     */
    void onDeviceInfoError(Object id, Reason reason);
}
