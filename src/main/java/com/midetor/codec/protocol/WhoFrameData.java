/*
 * Builds and checks a second, larger frame format: a two-byte message ID and a two-byte data
 * length, both little-endian, then the data and a CRC-16 stored low byte first. toRawPacket
 * serializes an instance, and fromRawPacket parses bytes back. Failures are reported through
 * frameDataValid rather than exceptions, so callers must check that flag. Message ID 11 is special
 * in both directions: its data is fixed at two bytes, and its incoming length field is ignored.
 */
package com.midetor.codec.protocol;

import android.util.Log;

import com.midetor.codec.Crc16;

import java.util.Arrays;

public class WhoFrameData {
    private static final String TAG = "WHOFrameData";

    /**
     * usual:
     * cmdId;               2 bytes
     * dataLength;          2 bytes
     * data;                dataLength bytes
     * crc ;                2 bytes (CRC16, low byte first)
     * <p>
     * for message id 11 the data is always 2 bytes long.
     */

    public boolean frameDataValid = true;

    /**
     * These hold the raw little-endian byte pairs as they appear on the wire; fromRawPacket copies
     * them verbatim, while toRawPacket reads the ID but recomputes the length.
     */
    public byte[] msgIdBytes = new byte[2];
    public byte[] dataLengthBytes = new byte[2];
    public byte[] data = null;
    public byte[] crcData = new byte[2];

    public static byte[] toRawPacket(WhoFrameData whoFrameData) {
        byte[] rawPacket = null;

        // An instance marked invalid, as fromRawPacket does on failure, cannot be serialized
        // again.
        if (!whoFrameData.frameDataValid) {
            Log.e(TAG, "frameData not valid");
            return null;
        }

        int dataLength = 0;
        // Little-endian, so the bytes {0x0B, 0x00} give message ID 11.
        int cmdId = (whoFrameData.msgIdBytes[0] & 0x0ff) | ((whoFrameData.msgIdBytes[1] << 8) & 0xFF00);
        if(cmdId == 11){
            if ((whoFrameData.data == null) || (whoFrameData.data.length != 2)) {
                Log.e(TAG, "whoFrameData.data not valid");
                return null;
            }
            dataLength = 2;
        }else{
            if(whoFrameData.data != null){
                dataLength = whoFrameData.data.length;
            }
        }
        Log.d(TAG, "decode() --- start ---");
        Log.v(TAG, "frameData" + "->" + whoFrameData);

        // Four header bytes, then the data, then two CRC bytes; for example, 3 data bytes give a
        // 9-byte packet.
        int packetLength = 4 + dataLength + 2;

        rawPacket = new byte[packetLength];

        rawPacket[0] = whoFrameData.msgIdBytes[0];
        rawPacket[1] = whoFrameData.msgIdBytes[1];

        rawPacket[2] = (byte) (dataLength & 0xFF);
        // The length is written from the actual data length, so dataLengthBytes is not consulted
        // here.
        rawPacket[3] = (byte) ((dataLength >> 8) & 0xFF);

        if(whoFrameData.data != null){
            System.arraycopy(
                    whoFrameData.data, 0,
                    rawPacket, 4,
                    dataLength
            );
        }

        int crcOffset = packetLength - 2;
        // The checksum spans the bytes before the CRC slot, the same span that fromRawPacket
        // verifies.
        short crc16 = Crc16.compute(rawPacket, crcOffset);


        // Low byte first, matching the order fromRawPacket reassembles.
        rawPacket[packetLength - 2] = (byte) (crc16 & 0xFF);
        rawPacket[packetLength - 1] = (byte) ((crc16 >> 8) & 0xFF);

        Log.v(TAG, "rawPacket" + "->" + Arrays.toString(rawPacket));
        Log.d(TAG, "decode() --- end ---");

        return rawPacket;
    }

    public static WhoFrameData fromRawPacket(byte[] rawPacket) {

        WhoFrameData whoFrameData = new WhoFrameData();

        // Five bytes is the shortest input accepted here, but a frame with no data is six bytes,
        // so a five-byte input still fails the later length check.
        if (rawPacket.length < 5) {
            Log.e(TAG, "encode error, rawPacket len->" + rawPacket.length);
            whoFrameData.frameDataValid = false;
            return whoFrameData;
        }

        // The CRC is always read from the last two bytes, so the input must be exactly one frame
        // with nothing after it.
        whoFrameData.crcData[0] = rawPacket[rawPacket.length - 2];
        whoFrameData.crcData[1] = rawPacket[rawPacket.length - 1];

        short receivedCRC16 = (short) ((whoFrameData.crcData[0] & 0x00FF) | ((whoFrameData.crcData[1] << 8) & 0xFF00));
        // The CRC is checked before any header field is read.
        short calculateCRC16 = Crc16.compute(rawPacket, rawPacket.length - 2);

        if (receivedCRC16 != calculateCRC16) {
            Log.e(TAG, "received crc0->" + whoFrameData.crcData[0] + ", received crc1->" + whoFrameData.crcData[1]);
            Log.e(TAG, "crc checksum error, rawCRC16->" + receivedCRC16 + ", calculateCRC16->" + calculateCRC16);
            whoFrameData.frameDataValid = false;
            return whoFrameData;
        }

        Log.d(TAG, "encode() --- start ---");
        Log.v(TAG, "rawPacket" + "->" + Arrays.toString(rawPacket));

        whoFrameData.msgIdBytes[0] = rawPacket[0];
        whoFrameData.msgIdBytes[1] = rawPacket[1];

        whoFrameData.dataLengthBytes[0] = rawPacket[2];
        whoFrameData.dataLengthBytes[1] = rawPacket[3];

        int cmdId = (whoFrameData.msgIdBytes[0] & 0x0ff) | ((whoFrameData.msgIdBytes[1] << 8) & 0xFF00);
        // For ID 11, the length field is ignored and two data bytes are assumed.
        int dataLength = 2; // fixed length for message id 11
        if(cmdId != 11){
            dataLength = (whoFrameData.dataLengthBytes[0] & 0x0ff) | ((whoFrameData.dataLengthBytes[1] << 8) & 0xFF00);
        }

        // The data must fit between the 4-byte header and the CRC; a 9-byte packet allows at most
        // 3. A shorter declared length is accepted, and the bytes beyond it are not read.
        if (dataLength > rawPacket.length - 4 - 2) {
            Log.e(TAG, "data length error, dataLength->" + dataLength + ", rawPacket len->" + rawPacket.length);
            whoFrameData.frameDataValid = false;
            return whoFrameData;
        }

        // A zero length leaves data null.
        if(dataLength > 0) {
            whoFrameData.data = new byte[dataLength];
            System.arraycopy(
                    rawPacket, 4,
                    whoFrameData.data, 0,
                    dataLength
            );
        }

        whoFrameData.frameDataValid = true;

        Log.v(TAG, "frameData" + "->" + whoFrameData);
        Log.d(TAG, "encode() --- end ---");

        return whoFrameData;
    }


    @Override
    public String toString() {
        return "WHOFrameData[ "
                + "frameDataValid=" + frameDataValid
                + ", msgIdBytes=" + Arrays.toString(msgIdBytes)
                + ", dataLengthBytes=" + Arrays.toString(dataLengthBytes)
                + ", crcData=" + Arrays.toString(crcData)
                + ", data=" + Arrays.toString(data)
                + "]";
    }
}
