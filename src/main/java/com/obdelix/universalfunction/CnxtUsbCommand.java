/*
 * Models one command exchanged over USB: a word count, command id, reply bit, module id and data
 * words. It moves between Android components as a Parcel. getUSBMessage packs it into a
 * little-endian byte frame: a 2-byte length, a 4-byte header word, a 4-byte module id, then 4
 * bytes per data word. fromUSBMessage parses the same layout back, keeping at most 13 data words.
 */
package com.obdelix.universalfunction;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CnxtUsbCommand implements Parcelable {

    private static final String TAG = "CnxtUsbCommand";

    public int num_32b_words;
    public int command_id;
    public int reply;
    public int app_module_id;
    public long[] data;

    public CnxtUsbCommand() {

    }

    /**
     * Copies the fields but assigns the same data array, so later changes to its elements show
     * through both commands.
     */
    public CnxtUsbCommand(CnxtUsbCommand command) {
        this.num_32b_words = command.num_32b_words;
        this.command_id = command.command_id;
        this.reply = command.reply;
        this.app_module_id = command.app_module_id;
        this.data = command.data;
    }

    /**
     * Reads in the order writeToParcel writes; createLongArray restores the array written by
     * writeLongArray, including its length.
     */
    protected CnxtUsbCommand(Parcel in) {
        this.num_32b_words = in.readInt();
        this.command_id = in.readInt();
        this.reply = in.readInt();
        this.app_module_id = in.readInt();
        this.data = in.createLongArray();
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
        dest.writeInt(this.num_32b_words);
        dest.writeInt(this.command_id);
        dest.writeInt(this.reply);
        dest.writeInt(this.app_module_id);
        dest.writeLongArray(this.data);
    }

    /**
     * usb_message_length is written as given into the first two bytes and is not checked against
     * the array size. data must hold at least num_32b_words entries.
     */
    public byte[] getUSBMessage(int usb_message_length) {
        // Allocates 10 header bytes plus 4 per data word; for example, 2 words gives 18 bytes.
        byte[] USB_message = new byte[this.num_32b_words * 4 + 10];

        USB_message[0] = (byte) (usb_message_length & 0xff);
        USB_message[1] = (byte) ((usb_message_length & 0xff00) >> 8);

        int tmp_word;
        // Bits 0-7 hold the word count and bits 16-31 the command id. Bit 31 is ORed with the
        // reply flag, so it shares the top bit of command_id. For example, 2 words, id 0x0103 and
        // reply 1 give 0x81030002, written as 02 00 03 81.
        tmp_word = ((num_32b_words & 0xff) | ((command_id & 0xffff) << 16) | ((reply & 0x1) << 31));
        USB_message[2] = (byte) (tmp_word & 0xff);
        USB_message[3] = (byte) ((tmp_word & 0xff00) >> 8);
        USB_message[4] = (byte) ((tmp_word & 0xff0000) >> 16);
        USB_message[5] = (byte) ((tmp_word & 0xff000000) >> 24);

        USB_message[6] = (byte) (app_module_id & 0xff);
        USB_message[7] = (byte) ((app_module_id & 0xff00) >> 8);
        USB_message[8] = (byte) ((app_module_id & 0xff0000) >> 16);
        USB_message[9] = (byte) ((app_module_id & 0xff000000) >> 24);

        // Only the low 32 bits of each long are sent, least significant byte first.
        for (int i = 0; i < num_32b_words; i++) {
            USB_message[10 + 4 * i] = (byte) (0xff & data[i]);
            USB_message[10 + 4 * i + 1] = (byte) ((data[i] >> 8) & 0xff);
            USB_message[10 + 4 * i + 2] = (byte) ((data[i] >> 16) & 0xff);
            USB_message[10 + 4 * i + 3] = (byte) ((data[i] >> 24) & 0xff);
        }

        return USB_message;
    }

    public static CnxtUsbCommand fromUSBMessage(byte[] USB_message) {
        CnxtUsbCommand command = new CnxtUsbCommand();
        // The result always holds 13 slots; slots beyond the frame's word count stay 0.
        long[] cmdDataValue = new long[13];
        int cmdDataLength = (USB_message.length - 10) / 4;
        int byteDataLength = USB_message.length - 10;

        // Offset 2 is the start of the header word, whose low byte carries the word count.
        int tmp = CommonUtil.from2ByteToInt(USB_message, 2);
        command.num_32b_words = tmp;
        Log.d(TAG, "fromUSBMessage: num_32b_words: " + tmp);

        // Bytes 4 and 5 give a 15-bit id, with the top bit of byte 5 left for reply. Frame bytes
        // 02 00 03 81 decode to id 0x0103 and, below, reply 1.
        tmp = (((USB_message[4] & 0x00ff) & 0xff) | (((USB_message[5] & 0x7f) & 0xff) << 8));
        command.command_id = tmp;
        Log.d(TAG, "fromUSBMessage: command_id: " + tmp);

        tmp = (USB_message[5] & 0x80);
        tmp = tmp >> 7;
        command.reply = tmp;
        Log.d(TAG, "fromUSBMessage: reply: " + tmp);

        tmp = CommonUtil.formatByteToInt(USB_message, 6);
        command.app_module_id = tmp;
        Log.d(TAG, "fromUSBMessage: app_module_id: " + tmp);

        Log.d(TAG, "fromUSBMessage: byteDataLength: " + byteDataLength + " & cmdDataLength: " + cmdDataLength);
        // Caps the count at the 13-slot buffer so a larger header value cannot overrun
        // cmdDataValue.
        if (command.num_32b_words > 13) command.num_32b_words = 13;
        // A frame of only the 10 header bytes leaves every data slot 0.
        if (byteDataLength > 0) {
            for (int i = 0; i < command.num_32b_words; i++) {
                cmdDataValue[i] = CommonUtil.formatByteToLong(USB_message, 10 + i * 4);
                Log.d(TAG, "fromUSBMessage: data[" + i + "]: " + cmdDataValue[i]);
            }
        }
        command.data = cmdDataValue;
        return command;
    }
}
