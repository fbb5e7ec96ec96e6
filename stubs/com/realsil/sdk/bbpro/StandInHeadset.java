// Stand-in for the Realtek headset (Axel / Wave Fit) that the stand-in of Realtek's SDK talks to (no device here).
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.bbpro.core.protocol.CommandContract;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.model.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Stand-in for the Realtek headset (Axel / Wave Fit) at the far end of the SDK's link. The SDK's
 * wire protocol is not in the tree, so the replacement SDK talks to this plain headset instead of
 * sending bytes over RFCOMM. It keeps the state the app reads back: its name (at first the name
 * Android knows for the device), listening mode (off / ANC / ambient), the hearing-aid settings
 * sent as vendor packets (0x2000-0x2007), firmware version (a fresh stand-in runs
 * "1.0.0.0"), and the fixed make-up of a true-wireless pair: linked to the primary, left bud, the
 * right bud linked too, both full (it has no cells to measure). Songs sent to it are stored as
 * files under the app's files dir (one folder per device); firmware images are checked (length,
 * CRC-32) before they are activated; media keys are taken and printed. Its work runs on its own
 * thread, like a remote device's answers.
 */
public final class StandInHeadset {
    public static final int MODE_OFF = 0;
    public static final int MODE_ANC = 1;
    public static final int MODE_APT = 2;

    /** Media keys (MMI) the headset acts on. */
    public static final int MMI_PLAY_PAUSE = 50;
    public static final int MMI_NEXT = 52;
    public static final int MMI_PREVIOUS = 53;

    /** Song list layout: header.bin holds one record per song, name.bin the UTF-8 names. */
    public static final int SONG_RECORD_SIZE = 11;
    public static final int CHECK_VALUE_SIZE = 4;
    public static final int FILE_LIST_HEADER = 0;
    public static final int FILE_LIST_NAMES = 1;

    private static final String PART_SUFFIX = ".part";
    private static final Map<String, StandInHeadset> sHeadsets = new HashMap<>();

    /** The headset of this device (one per address, kept for the life of the process). */
    public static synchronized StandInHeadset of(Context context, BluetoothDevice device) {
        String address = device.getAddress();
        StandInHeadset headset = sHeadsets.get(address);
        if (headset == null) {
            headset = new StandInHeadset(context, device);
            sHeadsets.put(address, headset);
        }
        return headset;
    }

    private final ExecutorService mThread;
    private final String mAddress;
    private final File mSongDir;

    private String mBrEdrName;
    private final int mRole = DeviceInfo.ROLE_PRIMARY;
    private final int mPrimaryChannel = DeviceInfo.CHANNEL_LEFT;
    private final int mSecondaryChannel = DeviceInfo.CHANNEL_RIGHT;
    private final int mPrimaryBattery = 100;
    private final int mSecondaryBattery = 100;
    private final boolean mSecondaryConnected = true;
    private int mListeningMode = MODE_OFF;

    private boolean mHearingAidEnabled;
    private int mEffectIndex;
    private byte[] mEffectParams = new byte[0];

    private String mFirmwareVersion = "1.0.0.0";
    private CRC32 mImageCrc;
    private long mImageLength;
    private boolean mImageValid;

    private File mIncomingSong;
    private OutputStream mIncomingOut;
    private long mIncomingExpected;
    private long mIncomingReceived;

    private StandInHeadset(Context context, BluetoothDevice device) {
        mAddress = device.getAddress();
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // no BLUETOOTH_CONNECT: the name stays unknown
        }
        mBrEdrName = name != null ? name : mAddress;
        File base = context.getApplicationContext() != null ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
        mSongDir = new File(base, "realsil-standin/" + mAddress.replace(":", "") + "/songs");
        mThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "headset-" + mAddress);
            t.setDaemon(true);
            return t;
        });
    }

    /** Runs work on the headset's thread. */
    public void post(Runnable work) {
        mThread.execute(work);
    }

    public String getAddress() {
        return mAddress;
    }

    public synchronized DeviceInfo snapshot() {
        return new DeviceInfo(mBrEdrName, mListeningMode == MODE_ANC, mListeningMode == MODE_APT,
                mRole, mPrimaryChannel, mSecondaryChannel, mPrimaryBattery, mSecondaryBattery, mSecondaryConnected);
    }

    /** Prints a command the headset got and its answer, as the start command shows them. */
    public synchronized void said(String command, Object answer) {
        System.out.println("[headset " + mBrEdrName + "] <- " + command + " -> " + answer);
    }

    // ---- names, battery, listening mode, media keys ----

    public synchronized void setName(String name) {
        mBrEdrName = name;
    }

    /** Battery of the bud the phone is linked to. */
    public synchronized int getBattery() {
        return mRole == DeviceInfo.ROLE_PRIMARY ? mPrimaryBattery : mSecondaryBattery;
    }

    public synchronized boolean setListeningMode(int mode) {
        if (mode != MODE_OFF && mode != MODE_ANC && mode != MODE_APT) {
            return false;
        }
        mListeningMode = mode;
        return true;
    }

    /** Returns false for a key the headset has no action for. */
    public synchronized boolean pressMmi(int mmi) {
        return mmi == MMI_PLAY_PAUSE || mmi == MMI_NEXT || mmi == MMI_PREVIOUS;
    }

    // ---- vendor packets (hearing aid, opcodes 0x2000-0x2007) ----

    /** What the headset sends back for one vendor packet: an ack and maybe an event. */
    public static final class Reply {
        public final AckPacket ack;
        public final TransportLayerPacket event;

        Reply(AckPacket ack, TransportLayerPacket event) {
            this.ack = ack;
            this.event = event;
        }
    }

    public synchronized Reply handleVendorPacket(byte[] packet) {
        int opcode = CommandContract.opcodeOf(packet);
        byte[] p = CommandContract.parametersOf(packet);
        byte status = AckPacket.STATUS_SUCCESS;
        TransportLayerPacket event = null;
        switch (opcode) {
            case 0x2000: // set effect parameters: 7 header bytes + energy
                if (p.length < 7) {
                    status = AckPacket.STATUS_FAILED;
                } else {
                    mEffectParams = p;
                }
                break;
            case 0x2001: // version: the firmware version packed a.b.c.d, little-endian
                event = new TransportLayerPacket((short) 0x2000, versionBytes(mFirmwareVersion));
                break;
            case 0x2002:
                if (p.length < 1) {
                    status = AckPacket.STATUS_FAILED;
                } else {
                    mEffectIndex = p[0] & 0xFF;
                }
                break;
            case 0x2003:
                event = new TransportLayerPacket((short) 0x2001, new byte[]{(byte) mEffectIndex});
                break;
            case 0x2004:
                if (p.length < 1) {
                    status = AckPacket.STATUS_FAILED;
                } else {
                    mHearingAidEnabled = p[0] == 0x01;
                }
                break;
            case 0x2005:
                event = new TransportLayerPacket((short) 0x2002, new byte[]{(byte) (mHearingAidEnabled ? 1 : 0)});
                break;
            case 0x2006: // tool-extend info: the image type asked for, then the stored parameters
                if (p.length < 1) {
                    status = AckPacket.STATUS_FAILED;
                } else {
                    byte[] info = new byte[1 + mEffectParams.length];
                    info[0] = p[0];
                    System.arraycopy(mEffectParams, 0, info, 1, mEffectParams.length);
                    event = new TransportLayerPacket((short) 0x2003, info);
                }
                break;
            case 0x2007: // ANC/APT mode as 0 ANC, 1 APT, 2 normal
                byte mode = (byte) (mListeningMode == MODE_ANC ? 0 : mListeningMode == MODE_APT ? 1 : 2);
                event = new TransportLayerPacket((short) 0x2004, new byte[]{mode});
                break;
            default:
                status = AckPacket.STATUS_NOT_SUPPORTED;
                break;
        }
        System.out.println("[headset " + mBrEdrName + "] <- vendor " + Integer.toHexString(opcode) + " " + Arrays.toString(p)
                + " -> status " + status + (event == null ? "" : ", event"));
        return new Reply(new AckPacket(opcode, status), event);
    }

    private static byte[] versionBytes(String version) {
        byte[] out = new byte[4];
        String[] parts = version.split("\\.");
        for (int i = 0; i < 4 && i < parts.length; i++) {
            try {
                out[3 - i] = (byte) Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                out[3 - i] = 0;
            }
        }
        return out;
    }

    // ---- firmware ----

    public synchronized String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public synchronized void beginImage() {
        mImageCrc = new CRC32();
        mImageLength = 0;
        mImageValid = false;
    }

    public synchronized void writeImage(byte[] chunk, int length) {
        mImageCrc.update(chunk, 0, length);
        mImageLength += length;
    }

    /** The headset compares what it received with the sender's length and CRC-32. */
    public synchronized boolean validateImage(long length, long crc) {
        mImageValid = mImageCrc != null && mImageLength == length && mImageCrc.getValue() == crc;
        said("firmware image, " + length + " bytes", mImageValid ? "valid" : "refused (received " + mImageLength + " bytes)");
        return mImageValid;
    }

    /** Switches to the validated image; its version replaces the running one when known. */
    public synchronized boolean activateImage(String version) {
        if (!mImageValid) {
            return false;
        }
        if (version != null) {
            mFirmwareVersion = version;
        }
        said("activate image", "running " + mFirmwareVersion);
        mImageValid = false;
        mImageCrc = null;
        return true;
    }

    public synchronized void dropImage() {
        mImageCrc = null;
        mImageValid = false;
    }

    // ---- songs ----

    /** Stored songs, by name. */
    public synchronized List<File> listSongs() {
        File[] files = mSongDir.listFiles((dir, name) -> !name.endsWith(PART_SUFFIX));
        List<File> songs = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            songs.addAll(Arrays.asList(files));
        }
        return songs;
    }

    public synchronized boolean isReceivingSong() {
        return mIncomingOut != null;
    }

    public synchronized boolean beginSong(String name, long size) {
        if (mIncomingOut != null || name == null || name.isEmpty()) {
            return false;
        }
        if (!mSongDir.isDirectory() && !mSongDir.mkdirs()) {
            return false;
        }
        mIncomingSong = new File(mSongDir, name);
        try {
            mIncomingOut = new FileOutputStream(new File(mSongDir, name + PART_SUFFIX));
        } catch (IOException e) {
            return false;
        }
        mIncomingExpected = size;
        mIncomingReceived = 0;
        said("song " + name + ", " + size + " bytes", "receiving");
        return true;
    }

    /** Stores a chunk of the incoming song; returns the bytes received so far. */
    public synchronized long writeSong(byte[] data, int length) throws IOException {
        if (mIncomingOut == null) {
            throw new IOException("not receiving a song");
        }
        if (mIncomingReceived + length > mIncomingExpected) {
            throw new IOException("more data than announced");
        }
        mIncomingOut.write(data, 0, length);
        mIncomingReceived += length;
        return mIncomingReceived;
    }

    /** Keeps the song if all announced bytes arrived; otherwise drops it. */
    public synchronized boolean finishSong() {
        if (mIncomingOut == null) {
            return false;
        }
        File part = new File(mSongDir, mIncomingSong.getName() + PART_SUFFIX);
        boolean complete = mIncomingReceived == mIncomingExpected;
        try {
            mIncomingOut.close();
        } catch (IOException e) {
            complete = false;
        }
        mIncomingOut = null;
        if (complete) {
            if (mIncomingSong.exists()) {
                mIncomingSong.delete();
            }
            complete = part.renameTo(mIncomingSong);
        }
        if (!complete) {
            part.delete();
        }
        said("song end", complete ? "kept " + mIncomingSong.getName() + ", " + mIncomingReceived + " bytes" : "dropped");
        return complete;
    }

    public synchronized void cancelSong() {
        if (mIncomingOut == null) {
            return;
        }
        try {
            mIncomingOut.close();
        } catch (IOException e) {
            // dropped anyway
        }
        mIncomingOut = null;
        new File(mSongDir, mIncomingSong.getName() + PART_SUFFIX).delete();
    }

    /** Deletes the song at this list index if its name is the one given. */
    public synchronized boolean deleteSong(int index, byte[] nameBuffer) {
        List<File> songs = listSongs();
        if (index < 0 || index >= songs.size() || nameBuffer == null) {
            return false;
        }
        File song = songs.get(index);
        boolean deleted = Arrays.equals(song.getName().getBytes(StandardCharsets.UTF_8), nameBuffer) && song.delete();
        said("delete song " + index + " " + new String(nameBuffer, StandardCharsets.UTF_8), deleted ? "deleted" : "refused");
        return deleted;
    }

    /**
     * The song list as the device sends it. header.bin: per song, index (u16), size (u32), name
     * offset and length in name.bin (u16 each), play-list index (u8), all little-endian;
     * name.bin: the UTF-8 names one after another.
     */
    public synchronized byte[] fileList(int type) {
        List<File> songs = listSongs();
        said(type == FILE_LIST_NAMES ? "song names (name.bin)" : "song list (header.bin)", songs.size() + " songs " + songs.stream().map(File::getName).collect(java.util.stream.Collectors.toList()));
        byte[][] names = new byte[songs.size()][];
        int namesLength = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = songs.get(i).getName().getBytes(StandardCharsets.UTF_8);
            namesLength += names[i].length;
        }
        if (type == FILE_LIST_NAMES) {
            byte[] out = new byte[namesLength];
            int pos = 0;
            for (byte[] name : names) {
                System.arraycopy(name, 0, out, pos, name.length);
                pos += name.length;
            }
            return out;
        }
        byte[] out = new byte[songs.size() * SONG_RECORD_SIZE];
        int offset = 0;
        for (int i = 0; i < names.length; i++) {
            int p = i * SONG_RECORD_SIZE;
            long size = songs.get(i).length();
            putLe(out, p, i, 2);
            putLe(out, p + 2, size, 4);
            putLe(out, p + 6, offset, 2);
            putLe(out, p + 8, names[i].length, 2);
            out[p + 10] = 0;
            offset += names[i].length;
        }
        return out;
    }

    private static void putLe(byte[] out, int pos, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out[pos + i] = (byte) (value >> (8 * i));
        }
    }
}
