// Stand-in for RequestManager of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.utils.MainThread;

/**
 * Stand-in for the RequestManager of Qualcomm's GAIA client core: runs requests on the main
 * thread once the caller has ended, as the client runs them apart from their caller.
 */
public class RequestManager {

    public void execute(Context context, Request<?, ?, ?> request) {
        MainThread.postDelayed(() -> request.run(context), 0);
    }
}
