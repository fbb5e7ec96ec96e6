// Stand-in for CommandPacket of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): a GAIA v3 packet of type COMMAND.
 */
public class CommandPacket extends V3Packet {

    public CommandPacket(int vendor, int feature, int command, byte[] data) {
        super(vendor, feature, V3PacketType.COMMAND, command, data);
    }
}
