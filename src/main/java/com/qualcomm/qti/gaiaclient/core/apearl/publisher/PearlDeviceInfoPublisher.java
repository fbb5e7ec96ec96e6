/*
 * Passes device information to implementations of PearlDeviceInfoSubscriber under
 * CoreSubscription.PEARL_DEVICE_INFO, which matches that interface's default subscription.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.publisher;

import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlDeviceInfoSubscriber;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public class PearlDeviceInfoPublisher extends Publisher<PearlDeviceInfoSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.PEARL_DEVICE_INFO;
    }

    /**
     * The subscriber's getDeviceInfo is the delivery callback, despite its name: it receives
     * deviceInfo and the same byte array, and returns nothing.
     */
    public void publishState(DeviceInfo deviceInfo, byte[] data) {
        forEachSubscriber(sub -> sub.getDeviceInfo(deviceInfo, data));
    }
}
