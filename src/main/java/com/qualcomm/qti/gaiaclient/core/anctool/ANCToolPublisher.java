/*
 * Fans ANC tool events out to every subscriber registered for the TOOL_ANC subscription.
 * AncToolPlugin registers this publisher when it starts and calls the two publish methods: a
 * device reply goes out as an AncToolEnum tag with the raw payload bytes, and a failure goes out
 * as a source with a Reason.
 */
package com.qualcomm.qti.gaiaclient.core.anctool;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public class ANCToolPublisher extends Publisher<ANCToolSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.TOOL_ANC;
    }

    /**
     * 失败发布
     * @param source
     * @param reason
     */
    public void publishError(Object source, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onANCError(source, reason));
    }

    /**
     * ANC 状态发布
     * @param modelEnum
     * @param param
     */
    public void publishAncState(AncToolEnum modelEnum, byte[] param) {
        forEachSubscriber(s -> s.onToolANCInfo(modelEnum,param));
    }

}
