package com.midetor.spplibrary.v3upgrade;

import com.midetor.spplibrary.CommandUtil;

/**
 * A packet of the GAIA link: vendor id, 16-bit command word and payload, sent inside the RFCOMM
 * frame of CommandUtil.
 */
public abstract class GaiaPacket {
    protected final int vendorId;
    protected final int commandValue;
    protected final byte[] payload;

    protected GaiaPacket(int vendorId, int commandValue, byte[] payload) {
        this.vendorId = vendorId;
        this.commandValue = commandValue;
        // A null payload is stored as an empty one, so getPayload and getBytes never see null.
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getVendorId() {
        return vendorId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getBytes() {
        // The full command word is sent as it is, with any type or acknowledgement bits it holds.
        return CommandUtil.generateCommand(vendorId, commandValue, payload, false);
    }

    public abstract PDU getPdu();
}
