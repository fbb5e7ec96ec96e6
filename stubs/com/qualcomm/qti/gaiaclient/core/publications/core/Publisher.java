// Stand-in for Publisher of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.core;

import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.utils.MainThread;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * Stand-in for the Publisher of Qualcomm's GAIA client core: reaches, on the main thread, every
 * subscriber of its subscription in the PublicationManagers it is registered with. A publisher
 * that is not registered reaches no one.
 */
public abstract class Publisher<S extends Subscriber> {

    private final Set<PublicationManager> managers = new CopyOnWriteArraySet<>();

    public abstract Subscription getSubscription();

    /** Called by PublicationManager.register. */
    public void attach(PublicationManager manager) {
        managers.add(manager);
    }

    /** Called by PublicationManager.unregister. */
    public void detach(PublicationManager manager) {
        managers.remove(manager);
    }

    @SuppressWarnings("unchecked")
    protected void forEachSubscriber(Consumer<S> action) {
        Set<Subscriber> subscribers = new LinkedHashSet<>();
        for (PublicationManager manager : managers) {
            subscribers.addAll(manager.getSubscribers(getSubscription()));
        }
        if (subscribers.isEmpty()) {
            return;
        }
        MainThread.run(() -> {
            for (Subscriber subscriber : subscribers) {
                action.accept((S) subscriber);
            }
        });
    }
}
