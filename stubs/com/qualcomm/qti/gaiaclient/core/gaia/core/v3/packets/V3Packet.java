// Stand-in for V3Packet of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;

/**
 * Stand-in for the V3Packet of Qualcomm's GAIA client core: a GAIA v3 packet. Its 16-bit command
 * word is feature (7 bits) | type (2 bits) | command id (7 bits); getCommand() is the 7-bit id.
 */
public abstract class V3Packet extends GaiaPacket {

    private static final byte[] EMPTY = new byte[0];

    private final int feature;
    private final V3PacketType type;
    private final int command;
    private final byte[] data;

    protected V3Packet(int vendor, int feature, V3PacketType type, int command, byte[] data) {
        super(vendor);
        this.feature = feature & 0x7F;
        this.type = type;
        this.command = command & 0x7F;
        this.data = data == null ? EMPTY : data;
    }

    public int getFeature() {
        return feature;
    }

    public V3PacketType getType() {
        return type;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    public int getCommandWord() {
        return (feature << 9) | (type.getValue() << 7) | command;
    }

    @Override
    public byte[] getBytes() {
        byte[] bytes = new byte[4 + data.length];
        int word = getCommandWord();
        bytes[0] = (byte) (getVendor() >> 8);
        bytes[1] = (byte) getVendor();
        bytes[2] = (byte) (word >> 8);
        bytes[3] = (byte) word;
        System.arraycopy(data, 0, bytes, 4, data.length);
        return bytes;
    }
}
