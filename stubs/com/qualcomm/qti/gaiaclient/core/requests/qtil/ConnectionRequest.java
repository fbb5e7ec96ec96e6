// Stand-in for ConnectionRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.GaiaManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

/**
 * Stand-in (Qualcomm GAIA client core): opens the GAIA link to a device. Progress when the
 * connection starts, completion once the RFCOMM link is up, else an error with the status.
 */
public class ConnectionRequest extends Request<Void, Void, BluetoothStatus> {

    private final String address;

    public ConnectionRequest(String address, RequestListener<Void, Void, BluetoothStatus> listener) {
        super(listener);
        this.address = address;
    }

    @Override
    public void run(Context context) {
        GaiaManager manager = GaiaClientService.getGaiaManager();
        if (manager == null) {
            onError(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        connect(manager);
    }

    void connect(GaiaManager manager) {
        GaiaManager.ConnectionListener listener = new GaiaManager.ConnectionListener() {
            @Override
            public void onConnecting() {
                onProgress(null);
            }

            @Override
            public void onConnected() {
                onComplete(null);
            }

            @Override
            public void onError(BluetoothStatus status) {
                ConnectionRequest.this.onError(status);
            }
        };
        if (address == null) {
            manager.reconnect(listener);
        } else {
            manager.connect(address, listener);
        }
    }

    @Override
    protected void onEnd() {
    }
}
