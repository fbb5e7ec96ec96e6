package com.midetor.spplibrary.v5.vendors;

import com.midetor.spplibrary.v5.mimi.AllyMimiPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Vendor;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;

/**
 * The headset's own GAIA v3 vendor (0x000B): the basic feature 0x10 and the MIMI feature 0x20.
 */
public class MyV3Vendor extends V3Vendor {
    private final MyV3Plugin plugin;
    private final AllyMimiPlugin mimiPlugin;

    public MyV3Vendor(GaiaSender sender, PublicationManager publicationManager) {
        super(MyVendorIDs.MY_VENDOR_ID);
        // Both plugins share the vendor id and differ only in their feature id.
        plugin = new MyV3Plugin(MyVendorIDs.MY_VENDOR_ID, MyVendorIDs.MY_FEATURE_ID, sender, publicationManager);
        mimiPlugin = new AllyMimiPlugin(MyVendorIDs.MY_VENDOR_ID, MyVendorIDs.MIMI_FEATURE_ID, sender, publicationManager);
        addPlugin(plugin);
        // Both plugins are registered before any command can be sent through this vendor.
        addPlugin(mimiPlugin);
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

    /**
     * Same null rule as sendCommand, but the command goes out through the MIMI feature plugin.
     */
    public void sendMimiCommand(int command, byte[] data) {
        if (data == null) {
            mimiPlugin.sendCommand(command);
        } else {
            mimiPlugin.sendCommand(command, data);
        }
    }
}
