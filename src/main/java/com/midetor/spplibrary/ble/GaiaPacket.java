package com.midetor.spplibrary.ble;

/**
 * A GAIA packet sent over GATT: vendor id, command and payload, without any frame around it. The
 * subclasses give the byte layout.
 */
public abstract class GaiaPacket {
    static final int ACKNOWLEDGMENT_MASK = 0x8000;
    static final int COMMAND_MASK = 0x7FFF;

    int mVendorId;
    int mFeatureId;
    int mCommandId;
    byte[] mPayload;
    byte[] mBytes;

    /**
     * Built once and cached in mBytes; a packet read from bytes returns those bytes as they came.
     * A null payload is sent as an empty one.
     */
    public byte[] getBytes() throws GaiaException {
        if (mBytes == null) {
            mBytes = buildBytes(mCommandId, mPayload == null ? new byte[0] : mPayload);
        }
        return mBytes;
    }

    /**
     * Shares the mBytes cache with getBytes, so whichever is called first decides what both return
     * afterwards.
     */
    public byte[] getFeatureBytes() throws GaiaException {
        if (mBytes == null) {
            mBytes = buildBytes(mFeatureId, mCommandId, mPayload == null ? new byte[0] : mPayload);
        }
        return mBytes;
    }

    public int getVendorId() {
        return mVendorId;
    }

    /**
     * The command without the acknowledgement bit.
     */
    public int getCommand() {
        // For example, 0x8001 gives 0x0001.
        return mCommandId & COMMAND_MASK;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public byte[] getPayload() {
        return mPayload == null ? new byte[0] : mPayload;
    }

    public boolean isAcknowledgement() {
        return (mCommandId & ACKNOWLEDGMENT_MASK) != 0;
    }

    /**
     * The answer to this packet: its command with the acknowledgement bit, the status, then
     * payload.
     */
    public byte[] getAcknowledgementPacketBytes(int status, byte[] payload) throws GaiaException {
        if (isAcknowledgement()) {
            throw new GaiaException(GaiaException.PACKET_IS_ALREADY_AN_ACKNOWLEDGEMENT);
        }
        int length = payload == null ? 0 : payload.length;
        // The status goes first and counts as payload, so 3 payload bytes become 4.
        byte[] data = new byte[length + 1];
        data[0] = (byte) status;
        if (length > 0) {
            System.arraycopy(payload, 0, data, 1, length);
        }
        // Not stored in mBytes; this packet keeps its own bytes.
        return buildBytes(mCommandId | ACKNOWLEDGMENT_MASK, data);
    }

    abstract byte[] buildBytes(int index, int commandId, byte[] payload) throws GaiaException;

    abstract byte[] buildBytes(int commandId, byte[] payload) throws GaiaException;

    abstract int getPayloadMaxLength();
}
