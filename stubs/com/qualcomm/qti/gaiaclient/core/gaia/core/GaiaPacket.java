// Stand-in for GaiaPacket of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core;

/**
 * Stand-in for the GaiaPacket of Qualcomm's GAIA client core (not served by any registry):
 * one GAIA packet without its transport frame, read as vendor id (2 bytes), command word (2 bytes)
 * and payload.
 */
public abstract class GaiaPacket {

    private final int vendor;

    protected GaiaPacket(int vendor) {
        this.vendor = vendor;
    }

    public int getVendor() {
        return vendor;
    }

    /** The packet as sent on the link: vendor, command word, payload (big endian). */
    public abstract byte[] getBytes();
}
