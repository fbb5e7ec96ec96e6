package com.qualcomm.qti.gaiaclient.core.requests.core;

/**
 * Stand-in (Qualcomm GAIA client core): told, on the main thread, how a request goes.
 */
public interface RequestListener<P, C, E> {

    void onProgress(P progress);

    void onComplete(C result);

    void onError(E error);
}
