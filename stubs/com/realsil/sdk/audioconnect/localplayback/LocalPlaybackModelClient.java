// Stand-in for LocalPlaybackModelClient of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry):
 * songs stored on the device. Requests go to the connected stand-in headset, which keeps the
 * songs as files; answers come back through LocalPlaybackModelCallback on the main thread, as a
 * device's answers come: after the call that asked has returned and the app's current work is done.
 * A song is sent by LocalPlaybackTransferEngine between enterSongTransferMode and
 * exitSongTransferMode.
 */
public class LocalPlaybackModelClient extends ModelClient<LocalPlaybackModelCallback> {
    public static final String EXTRA_SEND_PACKET_SIZE = "com.realsil.android.extra.SEND_PACKET_SIZE";
    public static final String EXTRA_BUFFER_CHECK_SIZE = "com.realsil.android.extra.BUFFER_CHECK_SIZE";
    public static final String EXTRA_PROTOCOL_VERSION = "com.realsil.android.extra.PROTOCOL_VERSION";
    public static final String EXTRA_RWS_STATUS = "com.realsil.android.extra.RWS_STATUS";
    public static final String EXTRA_SUPPORT_FORMATS = "com.realsil.android.extra.SUPPORT_FORMATS";

    /** Operation keys passed to onOperationComplete. */
    public static final int OP_QUERY_INFO = 1;
    public static final int OP_TRANS_START = 2;
    public static final int OP_TRANS_CONTINUE = 3;
    public static final int OP_VALID_SONG = 4;
    public static final int OP_TRANS_CANCEL = 5;
    public static final int OP_TRANS_EXIT = 6;

    /** What the stand-in headset reports for transfers. */
    public static final int SEND_PACKET_SIZE = 512;
    public static final int BUFFER_CHECK_SIZE = 8 * SEND_PACKET_SIZE;
    public static final int PROTOCOL_VERSION = 1;
    public static final int SUPPORT_FORMATS = LocalPlaybackUtil.FORMAT_MP3 | LocalPlaybackUtil.FORMAT_AAC;
    /** RWS status: 0 = ready for a transfer, 1 = busy receiving another song. */
    public static final int RWS_STATUS_READY = 0;
    public static final int RWS_STATUS_BUSY = 1;

    private static final int LIST_CHUNK_SIZE = 512;
    private static final int RESULT_OK = 1;
    private static final int RESULT_FAILED = 0;

    private static volatile LocalPlaybackModelClient sInstance;

    private interface Work {
        void run(StandInHeadset headset);
    }

    public LocalPlaybackModelClient(Context context) {
        super(context);
    }

    public static void initialize(Context context) {
        if (sInstance == null) {
            synchronized (LocalPlaybackModelClient.class) {
                if (sInstance == null) {
                    sInstance = new LocalPlaybackModelClient(context);
                }
            }
        }
    }

    /** Null until initialize has run. */
    public static LocalPlaybackModelClient getInstance() {
        if (sInstance == null) {
            ZLogger.w("please call initialize(Context) first");
        }
        return sInstance;
    }

    @Override
    public int getVendorCmd() {
        return 0;
    }

    @Override
    public int getVendorEvent() {
        return 0;
    }

    private BeeError send(Work work) {
        StandInHeadset headset = getHeadset();
        if (headset == null) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        new Handler(Looper.getMainLooper()).post(() -> work.run(headset));
        return new BeeError(BeeError.SUCCESS);
    }

    private static byte status(boolean ok) {
        return ok ? AckPacket.STATUS_SUCCESS : AckPacket.STATUS_FAILED;
    }

    public BeeError queryDeviceInfo() {
        return send(h -> {
            Bundle info = new Bundle();
            info.putInt(EXTRA_SEND_PACKET_SIZE, SEND_PACKET_SIZE);
            info.putInt(EXTRA_BUFFER_CHECK_SIZE, BUFFER_CHECK_SIZE);
            info.putInt(EXTRA_PROTOCOL_VERSION, PROTOCOL_VERSION);
            info.putInt(EXTRA_RWS_STATUS, h.isReceivingSong() ? RWS_STATUS_BUSY : RWS_STATUS_READY);
            info.putInt(EXTRA_SUPPORT_FORMATS, SUPPORT_FORMATS);
            notifyOperationComplete(OP_QUERY_INFO, AckPacket.STATUS_SUCCESS);
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onGetDeviceInfoReport(info);
            }
        });
    }

    /** Announces the song (its file name and size) to the device. */
    public BeeError enterSongTransferMode(File file) {
        if (file == null) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        return send(h -> {
            boolean ok = file.isFile() && h.beginSong(file.getName(), file.length());
            notifyOperationComplete(OP_TRANS_START, status(ok));
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onEnterSongTransferModeReport(ok);
            }
        });
    }

    /**
     * One packet of the song (used by LocalPlaybackTransferEngine). The device confirms with
     * onWriteSuccessReport(bytes so far) after the last packet of a window.
     */
    BeeError writeSongData(byte[] data, int length, boolean windowEnd) {
        return send(h -> {
            long received;
            try {
                received = h.writeSong(data, length);
            } catch (IOException e) {
                ZLogger.w("song write failed: " + e.getMessage());
                h.cancelSong();
                LocalPlaybackTransferEngine.getInstance().stop();
                notifyOperationComplete(OP_TRANS_CONTINUE, AckPacket.STATUS_FAILED);
                for (LocalPlaybackModelCallback callback : mCallbacks) {
                    callback.onWriteFailedReport();
                }
                return;
            }
            if (windowEnd) {
                notifyOperationComplete(OP_TRANS_CONTINUE, AckPacket.STATUS_SUCCESS);
                for (LocalPlaybackModelCallback callback : mCallbacks) {
                    callback.onWriteSuccessReport((int) received);
                }
            }
        });
    }

    /** The sender could not go on (used by LocalPlaybackTransferEngine). */
    void reportWriteFailed() {
        send(h -> {
            h.cancelSong();
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onWriteFailedReport();
            }
        });
    }

    /** All bytes were sent: the device keeps the song if it has them all. */
    BeeError validateSong() {
        return send(h -> {
            boolean ok = h.finishSong();
            notifyOperationComplete(OP_VALID_SONG, status(ok));
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                if (ok) {
                    callback.onTransferWasValidReport(RESULT_OK);
                } else {
                    callback.onWriteFailedReport();
                }
            }
        });
    }

    public BeeError cancelTransfer() {
        LocalPlaybackTransferEngine.getInstance().stop();
        return send(h -> {
            h.cancelSong();
            notifyOperationComplete(OP_TRANS_CANCEL, AckPacket.STATUS_SUCCESS);
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onCancelTransferReport(true);
            }
        });
    }

    /** Leaves transfer mode; a song not complete by then is dropped. */
    public BeeError exitSongTransferMode() {
        return send(h -> {
            h.cancelSong();
            notifyOperationComplete(OP_TRANS_EXIT, AckPacket.STATUS_SUCCESS);
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onExitSongTransferModeReport(true);
            }
        });
    }

    /**
     * Fetches a song-list file: 0 = header.bin (one record per song), 1 = name.bin. Comes as
     * onGetFileHeaderReport(size), onGetFileContentReport per chunk, onGetFileFooterReport(CRC-32).
     */
    public BeeError getFileListData(byte type) {
        if (type != StandInHeadset.FILE_LIST_HEADER && type != StandInHeadset.FILE_LIST_NAMES) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        return send(h -> {
            byte[] data = h.fileList(type);
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onGetFileHeaderReport(RESULT_OK, data.length);
            }
            if (data.length == 0) {
                return;
            }
            for (int pos = 0, index = 0; pos < data.length; pos += LIST_CHUNK_SIZE, index++) {
                int n = Math.min(LIST_CHUNK_SIZE, data.length - pos);
                byte[] chunk = new byte[n];
                System.arraycopy(data, pos, chunk, 0, n);
                for (LocalPlaybackModelCallback callback : mCallbacks) {
                    callback.onGetFileContentReport(index, chunk);
                }
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            long value = crc.getValue();
            byte[] check = new byte[StandInHeadset.CHECK_VALUE_SIZE];
            for (int i = 0; i < check.length; i++) {
                check[i] = (byte) (value >> (8 * i));
            }
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onGetFileFooterReport(RESULT_OK, check);
            }
        });
    }

    /** Deletes the song at this list index; the name must match the one the device stores. */
    public BeeError deleteSingleSongFromDevice(int index, byte[] nameBuffer) {
        return send(h -> {
            boolean ok = h.deleteSong(index, nameBuffer);
            for (LocalPlaybackModelCallback callback : mCallbacks) {
                callback.onDeleteSingleSongReport(ok ? RESULT_OK : RESULT_FAILED);
            }
        });
    }

    /** Ends this client's session: a running song transfer is stopped and dropped. */
    public void close() {
        LocalPlaybackTransferEngine.getInstance().stop();
        StandInHeadset headset = getHeadset();
        if (headset != null) {
            headset.post(headset::cancelSong);
        }
    }
}
