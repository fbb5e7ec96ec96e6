// Stand-in for V3QTILPlugin of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;

/**
 * Stand-in for the V3QTILPlugin of Qualcomm's GAIA client core: a plugin of one feature of the
 * QTIL vendor (0x001D), with shortcuts to send its commands.
 */
public abstract class V3QTILPlugin extends V3Plugin {

    public V3QTILPlugin(QTILFeature feature, GaiaSender sender) {
        super(QTILManager.VENDOR_ID, feature.getValue(), sender);
    }

    protected void sendPacket(int command) {
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), command));
    }

    /** Sends the value as a one-byte payload. */
    protected void sendPacket(int command, int value) {
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), command, new byte[]{(byte) value}));
    }

    protected void sendPacket(int command, byte[] payload) {
        send(V3PacketFactory.buildCommandPacket(getVendor(), getFeature(), command, payload));
    }
}
