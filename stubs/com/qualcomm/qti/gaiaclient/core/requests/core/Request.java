// Stand-in for Request of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.utils.MainThread;

/**
 * Stand-in for the Request of Qualcomm's GAIA client core: one action run by the RequestManager.
 * Its outcome reaches the listener (which may be null) on the main thread; onEnd follows
 * completion and error.
 */
public abstract class Request<P, C, E> {

    private final RequestListener<P, C, E> listener;

    public Request(RequestListener<P, C, E> listener) {
        this.listener = listener;
    }

    public abstract void run(Context context);

    protected abstract void onEnd();

    protected void onProgress(P progress) {
        if (listener != null) {
            MainThread.run(() -> listener.onProgress(progress));
        }
    }

    protected void onComplete(C result) {
        if (listener != null) {
            MainThread.run(() -> listener.onComplete(result));
        }
        onEnd();
    }

    protected void onError(E error) {
        if (listener != null) {
            MainThread.run(() -> listener.onError(error));
        }
        onEnd();
    }
}
