// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3;

import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a GAIA v3 vendor of Qualcomm's GAIA client core: the plugins of one vendor id,
 * registered with GaiaManager.registerVendor. The GaiaManager starts them when the link is up,
 * stops them when it goes down, and hands each received packet of this vendor to the plugin of
 * its feature.
 */
public class V3Vendor {

    private final int vendorId;
    private final List<V3Plugin> plugins = new ArrayList<>();

    public V3Vendor(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void addPlugin(V3Plugin plugin) {
        plugins.add(plugin);
    }

    public V3Plugin getPlugin(int feature) {
        for (V3Plugin plugin : plugins) {
            if (plugin.getFeature() == feature) {
                return plugin;
            }
        }
        return null;
    }

    /** Called by the GaiaManager when the link is up. */
    public void startAll() {
        for (V3Plugin plugin : new ArrayList<>(plugins)) {
            plugin.start();
        }
    }

    public void stopAll() {
        for (V3Plugin plugin : new ArrayList<>(plugins)) {
            plugin.stop();
        }
    }

    public void removeAll() {
        plugins.clear();
    }

    /** Called by the GaiaManager for each packet of this vendor. */
    public void onReceivePacket(V3Packet packet) {
        V3Plugin plugin = getPlugin(packet.getFeature());
        if (plugin != null && plugin.isStarted()) {
            plugin.onReceivePacket(packet);
        }
    }
}
