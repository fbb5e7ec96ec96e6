// Stand-in for StartUpgradeRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3UpgradePlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in (Qualcomm GAIA client core): reads the upgrade file and starts the upgrade. Completes
 * once the upgrade is started (the steps come through the UpgradeSubscriber); fails when the file
 * cannot be read or the device has no upgrade feature on the link.
 */
public class StartUpgradeRequest extends Request<Void, Void, Void> {

    private final Uri uri;
    private final UpdateOptions options;

    public StartUpgradeRequest(Uri uri, UpdateOptions options, RequestListener<Void, Void, Void> listener) {
        super(listener);
        this.uri = uri;
        this.options = options;
    }

    @Override
    public void run(Context context) {
        QTILManager qtil = GaiaClientService.getQtilManager();
        V3UpgradePlugin plugin = qtil == null ? null : qtil.getUpgradePlugin();
        byte[] file = plugin == null ? null : read(context);
        if (file == null || file.length == 0) {
            onError(null);
            return;
        }
        plugin.startUpgrade(file, options);
        onComplete(null);
    }

    private byte[] read(Context context) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return null;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) >= 0) {
                output.write(buffer, 0, length);
            }
            return output.toByteArray();
        } catch (IOException | RuntimeException e) {
            Log.w("StartUpgradeRequest", "cannot read " + uri + ": " + e);
            return null;
        }
    }

    @Override
    protected void onEnd() {
    }
}
