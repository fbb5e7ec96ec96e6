// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;

/**
 * Stand-in (Qualcomm GAIA client core): publishes the GAIA link state.
 */
public class ConnectionPublisher extends Publisher<ConnectionSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.CONNECTION;
    }

    public void publishConnectionState(Link link, ConnectionState state) {
        forEachSubscriber(subscriber -> subscriber.onConnectionStateChanged(link, state));
    }

    public void publishConnectionError(Link link, BluetoothStatus status) {
        forEachSubscriber(subscriber -> subscriber.onConnectionError(link, status));
    }
}
