package com.midetor.spplibrary;

/**
 * One GAIA v1/v2 command, acknowledgement or event: vendor id, 16-bit command id and payload. An
 * acknowledgement has bit 15 of the command id set and its payload starts with the status byte.
 */
public class Command {
    public static final int ACKNOWLEDGMENT_MASK = 0x8000;

    private final int vendorId;
    private final int mCommandId;
    private final byte[] payload;

    public Command(int vendorId, int commandId, byte[] payload) {
        this.vendorId = vendorId;
        this.mCommandId = commandId;
        // An absent payload becomes empty, so getStatus and toString need no null check.
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * The command id without the acknowledgement bit.
     */
    public int getCommandId() {
        // For example 0x8640 gives 0x0640.
        return mCommandId & ~ACKNOWLEDGMENT_MASK;
    }

    /**
     * The command id as received.
     */
    public int getmCommandId() {
        return mCommandId;
    }

    public boolean isAcknowledgement() {
        return (mCommandId & ACKNOWLEDGMENT_MASK) != 0;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * The first payload byte (0 = success), or -1 when the payload is empty.
     */
    public int getStatus() {
        // The status is read unsigned (0..255), so -1 cannot clash with a real status.
        return payload.length > 0 ? payload[0] & 0xFF : -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : payload) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return "Command[vendor=0x" + Integer.toHexString(vendorId) + ", id=0x" + Integer.toHexString(mCommandId)
                + ", payload=" + sb + "]";
    }
}
