// Stand-in for PublicationManager of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PublicationManager of Qualcomm's GAIA client core: holds the subscribers, and
 * links registered publishers to them through the subscription each one names.
 */
public class PublicationManager {

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Subscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void register(Publisher<?> publisher) {
        publisher.attach(this);
    }

    public void unregister(Publisher<?> publisher) {
        publisher.detach(this);
    }

    public List<Subscriber> getSubscribers(Subscription subscription) {
        List<Subscriber> result = new ArrayList<>();
        for (Subscriber subscriber : subscribers) {
            if (subscriber.getSubscription() == subscription) {
                result.add(subscriber);
            }
        }
        return result;
    }
}
