// Stand-in for RequestListener of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.core;

/**
 * Stand-in (Qualcomm GAIA client core): told, on the main thread, how a request goes.
 */
public interface RequestListener<P, C, E> {

    void onProgress(P progress);

    void onComplete(C result);

    void onError(E error);
}
