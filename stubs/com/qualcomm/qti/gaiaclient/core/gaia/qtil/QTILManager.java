// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil;

import com.qualcomm.qti.gaiaclient.core.anctool.AncToolPlugin;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlAncPlugin;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlDeviceInfoPlugin;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlEqPlugin;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlTouchPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3BasicPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3UpgradePlugin;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;

import java.util.List;

/**
 * Stand-in for the QTIL vendor of Qualcomm's GAIA client core (vendor 0x001D), with the project's
 * Pearl and ANC tool plugins. On a new link it starts the basic plugin, which reads the features
 * the device supports; it then starts the plugins of those features and registers them for
 * notifications. A getter gives null for a plugin that is not started (feature not supported, or
 * no link).
 */
public class QTILManager extends V3Vendor {

    public static final int VENDOR_ID = 0x001D;

    private final V3BasicPlugin basicPlugin;
    private final V3UpgradePlugin upgradePlugin;
    private final PearlAncPlugin pearlAncPlugin;
    private final PearlDeviceInfoPlugin pearlDeviceInfoPlugin;
    private final PearlEqPlugin pearlEqPlugin;
    private final PearlTouchPlugin pearlTouchPlugin;
    private final AncToolPlugin toolAncPlugin;

    public QTILManager(GaiaSender sender, PublicationManager publicationManager) {
        super(VENDOR_ID);
        basicPlugin = new V3BasicPlugin(sender, this::onSupportedFeatures);
        upgradePlugin = new V3UpgradePlugin(sender, publicationManager);
        pearlAncPlugin = new PearlAncPlugin(sender);
        pearlDeviceInfoPlugin = new PearlDeviceInfoPlugin(sender);
        pearlEqPlugin = new PearlEqPlugin(sender);
        pearlTouchPlugin = new PearlTouchPlugin(sender);
        toolAncPlugin = new AncToolPlugin(sender);
        addPlugin(basicPlugin);
        addPlugin(upgradePlugin);
        addPlugin(pearlAncPlugin);
        addPlugin(pearlDeviceInfoPlugin);
        addPlugin(pearlEqPlugin);
        addPlugin(pearlTouchPlugin);
        addPlugin(toolAncPlugin);
    }

    @Override
    public void startAll() {
        basicPlugin.start();
    }

    private void onSupportedFeatures(List<Integer> features) {
        if (!basicPlugin.isStarted()) {
            return;
        }
        for (int feature : features) {
            V3Plugin plugin = getPlugin(feature);
            if (plugin != null && plugin != basicPlugin && !plugin.isStarted()) {
                basicPlugin.registerNotification(feature);
                plugin.start();
            }
        }
    }

    private static <P extends V3Plugin> P ifStarted(P plugin) {
        return plugin.isStarted() ? plugin : null;
    }

    public V3BasicPlugin getBasicPlugin() {
        return ifStarted(basicPlugin);
    }

    public V3UpgradePlugin getUpgradePlugin() {
        return ifStarted(upgradePlugin);
    }

    public PearlAncPlugin getPearlAncPlugin() {
        return ifStarted(pearlAncPlugin);
    }

    public PearlDeviceInfoPlugin getPearlDeviceInfoPlugin() {
        return ifStarted(pearlDeviceInfoPlugin);
    }

    public PearlEqPlugin getPearlEqPlugin() {
        return ifStarted(pearlEqPlugin);
    }

    public PearlTouchPlugin getPearlTouchPlugin() {
        return ifStarted(pearlTouchPlugin);
    }

    public AncToolPlugin getToolAncPlugin() {
        return ifStarted(toolAncPlugin);
    }
}
