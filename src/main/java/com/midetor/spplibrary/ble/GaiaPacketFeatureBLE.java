package com.midetor.spplibrary.ble;

/**
 * <p>Many Java Classes are provided to interact with the {@link GaiaUtils GaiaUtils}
 * layer. These classes define what GAIA packets are and how to send them via
 * a valid connection.</p>
 * <p>A GaiaPacketFeatureBLE is customizable concerning the Vendor ID and the
 * Payload. Both are mandatory to construct a functional GaiaPacketFeatureBLE.</p>
 * <p/>
 * <p>To get the bytes representing the GaiaPacketFeatureBLE, just call
 * {@link #getBytes() getBytes}.</p>
 */
public class GaiaPacketFeatureBLE extends GaiaPacket {

    /** Define the length of the Vendor Id
     */
    private static final int LENGTH_VENDOR_ID = 2;
    /** Define the length of the Feature Id
     */
    private static final int LENGTH_FEATURE_ID = 1;
    /** Define the length of the Command Id
     */
    private static final int LENGTH_COMMAND_ID = 1;
    /** Define the minimum packet length to be respected
     */
    public static final int MIN_PACKET_LENGTH = LENGTH_VENDOR_ID + LENGTH_FEATURE_ID + LENGTH_COMMAND_ID;
    /** Define the length of the header placed before the payload
     */
    public static final int PACKET_INFORMATION_LENGTH = 4;
    /** Define the offset of the Vendor Id in send packets
     */
    private static final int OFFSET_VENDOR_ID = 0;
    /** Define the offset of the Feature Id in send packets
     */
    private static final int OFFSET_FEATURE_ID = OFFSET_VENDOR_ID + LENGTH_VENDOR_ID;
    /** Define the offset of the Command Id in send packets
     */
    private static final int OFFSET_COMMAND_ID = OFFSET_FEATURE_ID + LENGTH_FEATURE_ID;
    /** Define the offset of the Payload in send packets
     */
    private static final int OFFSET_PAYLOAD = OFFSET_COMMAND_ID + LENGTH_COMMAND_ID;
    /** Define the maximum payload length.
     */
    public static final int MAX_PAYLOAD = 16;

    /**
     * Constructs a new <code>GaiaPacketFeatureBLE</code> with the given bytes.
     * <p>This constructor is used when it is necessary to get the bytes
     * from the device in a regular Gaia packet and build an equivalent
     * GaiaPacketFeatureBLE.</p>
     *
     * @param bytes
     *         All the bytes associated to this GaiaPacketFeatureBLE with respect of the
     *         defined Header (see above).
     * @throws GaiaException if the given bytes are shorter than the packet header
     * @see #OFFSET_VENDOR_ID OFFSET_VENDOR_ID
     */
    public GaiaPacketFeatureBLE(byte[] bytes) throws GaiaException {
        // The header is 4 bytes: vendor id in bytes 0-1, feature id in byte 2, command id in byte
        // 3. Example: a 7-byte input gives a 3-byte payload taken from offset 4.
        int length = bytes.length - PACKET_INFORMATION_LENGTH;
        if (length < 0) {
            // Reject input shorter than the 4-byte header before any field is read.
            throw new GaiaException(3);
        }

        mVendorId = GaiaUtils.extractIntFromByteArray(bytes, OFFSET_VENDOR_ID, LENGTH_VENDOR_ID, false);
        mFeatureId = GaiaUtils.extractIntFromByteArray(bytes, OFFSET_FEATURE_ID, LENGTH_FEATURE_ID, false);
        mCommandId = GaiaUtils.extractIntFromByteArray(bytes, OFFSET_COMMAND_ID, LENGTH_COMMAND_ID, false);

        // A header-only input leaves mPayload unassigned by this constructor.
        if (length > 0) {
            mPayload = new byte[length];
            System.arraycopy(bytes, OFFSET_PAYLOAD, mPayload, 0, length);
        }

        // The given array itself is kept, not a copy.
        mBytes = bytes;
    }


    /**
     * Constructs a new GaiaPacketFeatureBLE with the given informations
     * without payload.
     *
     * @param vendorId
     *         The vendor ID of the packet.
     * @param featureId
     *         The feature ID of the packet.
     * @param commandId
     *         The command ID of the packet.
     */
    public GaiaPacketFeatureBLE(int vendorId, int featureId, int commandId) {
        mVendorId = vendorId;
        mFeatureId = featureId;
        mCommandId = commandId;
        // An empty array rather than null, so the packet always has a payload with a length of 0.
        mPayload = new byte[0];
        mBytes = null;
    }


    /**
     * Constructs a new GaiaPacketFeatureBLE with the given informations and payload.
     *
     * @param vendorId
     *         The vendor ID of the packet.
     * @param featureId
     *         The feature ID of the packet.
     * @param commandId
     *         The command ID of the packet.
     * @param payload
     *         The bytes array with all the content of the packet.
     */
    public GaiaPacketFeatureBLE(int vendorId, int featureId, int commandId, byte[] payload) {
        mVendorId = vendorId;
        mFeatureId = featureId;
        mCommandId = commandId;
        // Stored by reference and not checked against MAX_PAYLOAD or for null.
        mPayload = payload;
        mBytes = null;
    }

    @Override
    byte[] buildBytes(int index, int commandId, byte[] payload) throws GaiaException {

        byte[] bytes = new byte[PACKET_INFORMATION_LENGTH + payload.length];

        GaiaUtils.copyIntIntoByteArray(mVendorId, bytes, OFFSET_VENDOR_ID, LENGTH_VENDOR_ID, false);
        GaiaUtils.copyIntIntoByteArray(mFeatureId, bytes, OFFSET_FEATURE_ID, LENGTH_FEATURE_ID, false);
        GaiaUtils.copyIntIntoByteArray(commandId, bytes, OFFSET_COMMAND_ID, LENGTH_COMMAND_ID, false);
        System.arraycopy(payload, 0, bytes, OFFSET_PAYLOAD, payload.length);

        return bytes;
    }


    @Override
    byte[] buildBytes(int type, byte[] header) throws GaiaException {// 不使用
       // Always returns an empty array.
       return new byte[0];
    }

    @Override
    int getPayloadMaxLength() {
        // Reports 16 bytes as the payload limit; this class does not enforce it.
        return MAX_PAYLOAD;
    }
}
