// Stand-in for V3Plugin of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the V3Plugin of Qualcomm's GAIA client core (with the project's extra hook
 * onReceivePacketNew): handles one feature of one vendor. Every packet its vendor routes to it
 * goes first to onReceivePacketNew, then by type to onResponse / onError (with the command it
 * answers, or null) or onNotification. A command that cannot be written goes to onFailed.
 */
public abstract class V3Plugin {

    private final int vendor;
    private final int feature;
    private final GaiaSender sender;
    private final Map<Integer, Deque<CommandPacket>> pending = new HashMap<>();
    private boolean started;

    public V3Plugin(int vendor, int feature, GaiaSender sender) {
        this.vendor = vendor;
        this.feature = feature;
        this.sender = sender;
    }

    public int getVendor() {
        return vendor;
    }

    public int getFeature() {
        return feature;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            onStarted();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            pending.clear();
            onStopped();
        }
    }

    protected void send(CommandPacket packet) {
        if (sender.sendPacket(packet)) {
            Deque<CommandPacket> queue = pending.get(key(packet));
            if (queue == null) {
                queue = new ArrayDeque<>();
                pending.put(key(packet), queue);
            }
            queue.add(packet);
        } else {
            onFailed(packet, Reason.NOT_CONNECTED);
        }
    }

    /** Called by the vendor for each packet of this plugin's feature. */
    public void onReceivePacket(V3Packet packet) {
        onReceivePacketNew(packet);
        switch (packet.getType()) {
            case RESPONSE:
                onResponse((ResponsePacket) packet, takeCommand(packet));
                break;
            case ERROR:
                onError((ErrorPacket) packet, takeCommand(packet));
                break;
            case NOTIFICATION:
                onNotification((NotificationPacket) packet);
                break;
            default:
                break;
        }
    }

    private CommandPacket takeCommand(V3Packet answer) {
        Deque<CommandPacket> queue = pending.get(key(answer));
        return queue == null ? null : queue.poll();
    }

    private static int key(V3Packet packet) {
        return (packet.getVendor() << 16) | (packet.getFeature() << 8) | packet.getCommand();
    }

    protected abstract void onStarted();

    protected abstract void onStopped();

    protected abstract void onReceivePacketNew(V3Packet packet);

    protected abstract void onResponse(ResponsePacket response, CommandPacket command);

    protected abstract void onNotification(NotificationPacket notification);

    protected abstract void onError(ErrorPacket error, CommandPacket command);

    protected abstract void onFailed(GaiaPacket packet, Reason reason);
}
