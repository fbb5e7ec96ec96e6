/*
 * Callback contract for receivers of ANC tool events. The default subscription matches the one
 * ANCToolPublisher reports, so an implementer only supplies the two handlers.
 */
package com.qualcomm.qti.gaiaclient.core.anctool;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface ANCToolSubscriber extends Subscriber {

    /**
     * @return The publication to subscribe.
     */
    default Subscription getSubscription()
    {
        return CoreSubscription.TOOL_ANC;
    }

    /**
     * ANC 状态传输
     * @param modelEnum
     * @param param
     */
    void onToolANCInfo(AncToolEnum modelEnum,byte[] param);

    /**
     * AncToolPlugin calls this with ANC_ERROR as the source when the device sends an error reply
     * or when a packet fails.
     */
    void onANCError(Object source, Reason reason);

}
