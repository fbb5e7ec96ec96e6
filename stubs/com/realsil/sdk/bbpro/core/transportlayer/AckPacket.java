// Stand-in for AckPacket of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for Realtek's SDK ack packet (rtk-bbpro, not served by any registry): the device's
 * answer to one command, naming the command it acknowledges and a status (0 = done, 1 = failed,
 * 2 = not supported).
 */
public class AckPacket {
    public static final byte STATUS_SUCCESS = 0x00;
    public static final byte STATUS_FAILED = 0x01;
    public static final byte STATUS_NOT_SUPPORTED = 0x02;

    private final int toAckId;
    private final byte status;

    public AckPacket(int toAckId, byte status) {
        this.toAckId = toAckId;
        this.status = status;
    }

    public int getToAckId() {
        return toAckId;
    }

    public byte getStatus() {
        return status;
    }
}
