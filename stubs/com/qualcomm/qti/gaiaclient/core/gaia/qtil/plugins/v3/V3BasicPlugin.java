// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for Qualcomm's GAIA client core: the QTIL basic feature. When started it
 * reads the device's supported features (payload: more-data flag, then feature id / version
 * pairs, as the project's SupportedFeatures reads it) and hands the list on; it also registers
 * features for notifications and reads the application version.
 */
public class V3BasicPlugin extends V3QTILPlugin {

    private static final String TAG = "V3BasicPlugin";
    static final int GET_SUPPORTED_FEATURES = 0x01;
    static final int GET_SUPPORTED_FEATURES_NEXT = 0x02;
    static final int GET_APPLICATION_VERSION = 0x05;
    static final int REGISTER_NOTIFICATION = 0x07;

    public interface FeaturesListener {
        void onSupportedFeatures(List<Integer> features);
    }

    private final FeaturesListener featuresListener;
    private final List<Integer> features = new ArrayList<>();

    public V3BasicPlugin(GaiaSender sender, FeaturesListener listener) {
        super(QTILFeature.BASIC, sender);
        this.featuresListener = listener;
    }

    public void registerNotification(int feature) {
        sendPacket(REGISTER_NOTIFICATION, feature);
    }

    public void fetchApplicationVersion() {
        sendPacket(GET_APPLICATION_VERSION);
    }

    @Override
    protected void onStarted() {
        features.clear();
        sendPacket(GET_SUPPORTED_FEATURES);
    }

    @Override
    protected void onStopped() {
    }

    @Override
    protected void onReceivePacketNew(V3Packet packet) {
    }

    @Override
    protected void onResponse(ResponsePacket response, CommandPacket command) {
        byte[] data = response.getData();
        switch (response.getCommand()) {
            case GET_SUPPORTED_FEATURES:
            case GET_SUPPORTED_FEATURES_NEXT:
                for (int i = 1; i < data.length; i += 2) {
                    features.add(data[i] & 0xFF);
                }
                if (data.length > 0 && data[0] == 1) {
                    sendPacket(GET_SUPPORTED_FEATURES_NEXT);
                } else {
                    featuresListener.onSupportedFeatures(new ArrayList<>(features));
                }
                break;
            case GET_APPLICATION_VERSION:
                Log.i(TAG, "application version: " + new String(data, StandardCharsets.UTF_8));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNotification(NotificationPacket notification) {
    }

    @Override
    protected void onError(ErrorPacket error, CommandPacket command) {
        Log.w(TAG, "error " + error.getV3ErrorStatus() + " for basic command " + error.getCommand());
        if (error.getCommand() == GET_SUPPORTED_FEATURES || error.getCommand() == GET_SUPPORTED_FEATURES_NEXT) {
            featuresListener.onSupportedFeatures(new ArrayList<>(features));
        }
    }

    @Override
    protected void onFailed(GaiaPacket packet, Reason reason) {
        Log.w(TAG, "sending failed: " + reason);
    }
}
