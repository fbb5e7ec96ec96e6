package com.midetor.spplibrary.v3upgrade;

/**
 * A GAIA v3 packet of type COMMAND.
 */
public class CommandPacket extends V3Packet {
    public CommandPacket(int vendorId, int featureValue, int commandId, byte[] data) {
        // Only the packet type differs from the other V3Packet subclasses.
        super(vendorId, featureValue, PacketType.COMMAND, commandId, data);
    }
}
