package com.midetor.spplibrary.v1v2info;

import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v3upgrade.PDU;

/**
 * A GAIA v1/v2 packet: 16-bit command id whose bit 15 marks an acknowledgement.
 */
public class V1V2Packet extends GaiaPacket {
    public V1V2Packet(int vendorId, int command, byte[] payload) {
        super(vendorId, command, payload);
    }

    public int getCommand() {
        return commandValue;
    }

    @Override
    public PDU getPdu() {
        // The key drops the acknowledgement bit, so a command and its acknowledgement give equal
        // PDUs.
        return new PDU(vendorId, commandValue & ~Command.ACKNOWLEDGMENT_MASK);
    }
}
