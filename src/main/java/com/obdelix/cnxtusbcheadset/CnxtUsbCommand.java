/*
 * Packs a headset command into the little-endian byte message sent over USB, unpacks a received
 * message back into the same fields, and lets the object pass between Android components as a
 * Parcelable. The wire layout is a 2-byte message ID, then a 4-byte field holding the word count,
 * command ID and reply flag, then a 4-byte app module ID, then 4 bytes per data word.
 * fromUSBMessage reverses getUSBMessage, except that it ignores the message ID and caps the word
 * count.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

@SuppressWarnings({"unused"})
public class CnxtUsbCommand implements Parcelable {
    private static final String TAG = "CnxtUsbCommand";
    // getUSBMessage writes only the low 8 bits of this count into the header but copies this many
    // words, so data must hold at least this many entries.
    public int num_32b_words;
    public int command_id;
    public int reply;
    public int app_module_id;
    public long[] data;

    public CnxtUsbCommand() {
    }

    public CnxtUsbCommand(CnxtUsbCommand cnxtUsbCommand) {
        this.num_32b_words = cnxtUsbCommand.num_32b_words;
        this.command_id = cnxtUsbCommand.command_id;
        this.reply = cnxtUsbCommand.reply;
        this.app_module_id = cnxtUsbCommand.app_module_id;
        // Copies the array reference, so both commands share one data array and see each other's
        // changes.
        this.data = cnxtUsbCommand.data;
    }

    // Reads the fields in the order writeToParcel writes them; if the two orders differ, the
    // fields shift.
    protected CnxtUsbCommand(Parcel in) {
        num_32b_words = in.readInt();
        command_id = in.readInt();
        reply = in.readInt();
        app_module_id = in.readInt();
        data = in.createLongArray();
    }

    public static final Creator<CnxtUsbCommand> CREATOR = new Creator<CnxtUsbCommand>() {
        @Override
        public CnxtUsbCommand createFromParcel(Parcel in) {
            return new CnxtUsbCommand(in);
        }

        @Override
        public CnxtUsbCommand[] newArray(int size) {
            return new CnxtUsbCommand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num_32b_words);
        dest.writeInt(command_id);
        dest.writeInt(reply);
        dest.writeInt(app_module_id);
        dest.writeLongArray(data);
    }

    public byte[] getUSBMessage(int messageID) {
        // The message is 10 header bytes plus 4 per word, so 2 words give 18 bytes.
        byte[] outByte = new byte[10 + num_32b_words * 4];
        outByte[0] = (byte) (messageID & 0xFF);
        outByte[1] = (byte) ((messageID >> 8) & 0xFF);
        // The word count sits in bits 0-7 and the command ID in bits 16-31, with the reply flag
        // ORed into bit 31. For example, 2 words, ID 0x0155 and reply 1 give 0x81550002, which is
        // written below as 02 00 55 81.
        int field = (num_32b_words & 0xFF) | ((command_id & 0xFFFF) << 16) | ((reply & 0x01) << 31);
        outByte[2] = (byte) (field & 0xFF);
        outByte[3] = (byte) ((field >> 8) & 0xFF);
        outByte[4] = (byte) ((field >> 16) & 0xFF);
        outByte[5] = (byte) ((field >> 24) & 0xFF);
        outByte[6] = (byte) (app_module_id & 0xFF);
        outByte[7] = (byte) ((app_module_id >> 8) & 0xFF);
        outByte[8] = (byte) ((app_module_id >> 16) & 0xFF);
        outByte[9] = (byte) ((app_module_id >> 24) & 0xFF);


        for (int i = 0; i < num_32b_words; i++) {
            int tmp = 10 + i * 4;
            long numT = data[i];
            outByte[tmp] = (byte) (numT & 0xFF);
            outByte[tmp + 1] = (byte) ((numT >> 8) & 0xFF);
            outByte[tmp + 2] = (byte) ((numT >> 16) & 0xFF);
            outByte[tmp + 3] = (byte) ((numT >> 24) & 0xFF);
        }
        return outByte;
    }

    public static CnxtUsbCommand fromUSBMessage(byte[] cmdBytes) {
        CnxtUsbCommand cuc = new CnxtUsbCommand();

        // Always sized to MAX_COMMAND_SIZE, whatever the message length, so any slot past the
        // decoded count stays zero.
        long[] data = new long[CnxtUsbConstants.MAX_COMMAND_SIZE];

        int byteDataLength = cmdBytes.length - 10;

        int num_32b_words = CommonUtil.from2ByteToInt(cmdBytes, 2);
        Log.d(TAG,"fromUSBMessage: num_32b_words: "+num_32b_words);
        // The command ID is the 15 bits below the reply flag: bytes 55 81 give 0x0155 and reply 1.
        int command_id = (cmdBytes[4] & 0xFF) | ((cmdBytes[5] & 0x7F) << 8);
        Log.d(TAG,"fromUSBMessage: command_id: "+command_id);
        int reply = (cmdBytes[5] & 0x80) >> 7;
        Log.d(TAG,"fromUSBMessage: reply: "+reply);
        int app_module_id = CommonUtil.formatByteToInt(cmdBytes, 6);
        Log.d(TAG,"fromUSBMessage: app_module_id: "+app_module_id);

        int cmdDataLength = (cmdBytes.length - 10) / 4;
        Log.d(TAG,"fromUSBMessage: byteDataLength: "+byteDataLength+" & " + "cmdDataLength: "+cmdDataLength);


        // Caps the count at 13, the size of the data array.
        if (num_32b_words > 13) {
            num_32b_words = 13;
        }

        // A message of 10 bytes or fewer has no payload, so data stays all zero.
        if (byteDataLength > 0) {
            for (int i = 0; i < num_32b_words; i++) {
                data[i] = CommonUtil.formatByteToLong(cmdBytes, 10 + i * 4);
                Log.d(TAG,"fromUSBMessage: data["+i+"]: "+data[i]);
            }
        }

        cuc.num_32b_words = num_32b_words;
        cuc.command_id = command_id;
        cuc.reply = reply;
        cuc.app_module_id = app_module_id;
        cuc.data = data;

        return cuc;
    }


}
