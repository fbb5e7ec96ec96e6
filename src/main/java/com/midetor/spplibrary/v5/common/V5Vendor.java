package com.midetor.spplibrary.v5.common;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Vendor;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;

/**
 * The GAIA v3 vendor 0xA80 with its feature 0x30.
 */
public class V5Vendor extends V3Vendor {
    private final V5Plugin plugin;

    public V5Vendor(GaiaSender sender, PublicationManager publicationManager) {
        super(V5CommandIds.V5VendorId);
        // The plugin gets the vendor id passed to super plus the feature id, and addPlugin
        // attaches it to this vendor.
        plugin = new V5Plugin(V5CommandIds.V5VendorId, V5CommandIds.V5_FEATURE_ID, sender, publicationManager);
        addPlugin(plugin);
    }

    /**
     * A null payload sends the command without data.
     */
    public void sendCommand(int command, byte[] data) {
        if (data == null) {
            plugin.sendCommand(command);
        } else {
            plugin.sendCommand(command, data);
        }
    }
}
