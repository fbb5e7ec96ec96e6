/*
 * Asks the device-info plugin from the QTIL manager to fetch device information, then completes
 * immediately, or fails when no plugin is available.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlDeviceInfoPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class PearlGetDeviceInfoRequest extends Request<Void, Void, Reason> {

    public PearlGetDeviceInfoRequest() {
        // No listener is given to the base Request.
        super(null);
    }

    @Override
    public void run(Context context) {
        PearlDeviceInfoPlugin pearlDeviceInfoPlugin = GaiaClientService.getQtilManager()
                .getPearlDeviceInfoPlugin();
        if (pearlDeviceInfoPlugin != null) {
            pearlDeviceInfoPlugin.fetchDeviceInfo();
            // Completion follows straight after fetchDeviceInfo returns and carries null, so the
            // device information itself is not this request's result.
            onComplete(null);
        } else {
            // A missing plugin is reported with a null Reason rather than a specific one.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
