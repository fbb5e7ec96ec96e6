package com.midetor.spplibrary.v1v2info;

import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;

/**
 * Builds GAIA v1/v2 packets.
 */
public class V1V2Factory {
    private V1V2Factory() {
    }

    /**
     * The answer to packet: its command id with the acknowledgement bit and the status as payload.
     */
    public static GaiaPacket buildAcknowledgement(V1V2Packet packet, V1V2ErrorStatus status) {
        // getCommand returns the raw id, so the bit is added whether or not it is already set. The
        // status is the only payload byte.
        return new V1V2Packet(packet.getVendorId(), packet.getCommand() | Command.ACKNOWLEDGMENT_MASK,
                new byte[]{(byte) status.getValue()});
    }
}
