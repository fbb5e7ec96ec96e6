package com.midetor.spplibrary.ble;

/**
 * GAIA over GATT: vendor id (2, BE) | command id (2, BE) | payload (at most 16 bytes).
 */
public class GaiaPacketBLE extends GaiaPacket {
    private static final int OFFSET_VENDOR_ID = 0;
    private static final int OFFSET_COMMAND_ID = 2;
    private static final int OFFSET_PAYLOAD = 4;
    public static final int PACKET_INFORMATION_LENGTH = 4;
    public static final int MAX_PAYLOAD = 16;

    /**
     * Everything after the 4 header bytes becomes the payload, with no check against MAX_PAYLOAD.
     * Fewer than 4 bytes throws.
     */
    public GaiaPacketBLE(byte[] bytes) throws GaiaException {
        int length = bytes.length - PACKET_INFORMATION_LENGTH;
        if (length < 0) {
            throw new GaiaException(GaiaException.PACKET_HEADER_TOO_SHORT);
        }
        mVendorId = GaiaUtils.extractIntFromByteArray(bytes, OFFSET_VENDOR_ID, 2, false);
        mCommandId = GaiaUtils.extractIntFromByteArray(bytes, OFFSET_COMMAND_ID, 2, false);
        mPayload = new byte[length];
        System.arraycopy(bytes, OFFSET_PAYLOAD, mPayload, 0, length);
        // The given array is kept, so later changes to it show in getBytes.
        mBytes = bytes;
    }

    public GaiaPacketBLE(int vendorId, int commandId) {
        this(vendorId, commandId, new byte[0]);
    }

    public GaiaPacketBLE(int vendorId, int commandId, byte[] payload) {
        mVendorId = vendorId;
        mCommandId = commandId;
        mPayload = payload;
        mBytes = null;
    }

    @Override
    byte[] buildBytes(int index, int commandId, byte[] payload) throws GaiaException {
        // This layout has no feature field, so index is dropped.
        return buildBytes(commandId, payload);
    }

    @Override
    byte[] buildBytes(int commandId, byte[] payload) throws GaiaException {
        if (payload.length > getPayloadMaxLength()) {
            throw new GaiaException(GaiaException.PAYLOAD_LENGTH_TOO_LONG);
        }
        // For example, vendor 0x000A, command 0x0201 and payload {07} give 00 0A 02 01 07. The
        // vendor always comes from the packet, not from a parameter.
        byte[] bytes = new byte[PACKET_INFORMATION_LENGTH + payload.length];
        GaiaUtils.copyIntIntoByteArray(mVendorId, bytes, OFFSET_VENDOR_ID, 2, false);
        GaiaUtils.copyIntIntoByteArray(commandId, bytes, OFFSET_COMMAND_ID, 2, false);
        System.arraycopy(payload, 0, bytes, OFFSET_PAYLOAD, payload.length);
        return bytes;
    }

    @Override
    int getPayloadMaxLength() {
        return MAX_PAYLOAD;
    }
}
