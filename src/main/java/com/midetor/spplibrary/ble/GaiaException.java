package com.midetor.spplibrary.ble;

/**
 * A GAIA packet could not be built or read.
 */
public class GaiaException extends Exception {
    /** The payload is longer than the packet allows. */
    public static final int PAYLOAD_LENGTH_TOO_LONG = 1;
    /** An acknowledgement was asked of a packet that is itself one. */
    public static final int PACKET_IS_ALREADY_AN_ACKNOWLEDGEMENT = 2;
    /** The bytes are shorter than the packet header. */
    public static final int PACKET_HEADER_TOO_SHORT = 3;

    /**
     * The message comes from the type; a type outside the constants still gets a message that
     * carries its number.
     */
    public GaiaException(int type) {
        super(message(type));
    }

    private static String message(int type) {
        switch (type) {
            case PAYLOAD_LENGTH_TOO_LONG:
                return "Payload length too long";
            case PACKET_IS_ALREADY_AN_ACKNOWLEDGEMENT:
                return "The packet is already an acknowledgement";
            case PACKET_HEADER_TOO_SHORT:
                return "Packet shorter than its header";
            // Any other int lands here, so message() never returns null.
            default:
                return "GAIA error " + type;
        }
    }
}
