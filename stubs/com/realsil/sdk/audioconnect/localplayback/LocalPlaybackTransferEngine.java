// Stand-in for LocalPlaybackTransferEngine of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry): sends
 * a song file to the device through LocalPlaybackModelClient, a window of bufferCheckSize bytes
 * (in packets of packetSize) at a time. After each window it waits until the app passes the
 * device's confirmation (onWriteSuccessReport) to updateTransferState; when all bytes are
 * confirmed it asks the device to validate the song.
 */
public final class LocalPlaybackTransferEngine {
    private static final LocalPlaybackTransferEngine INSTANCE = new LocalPlaybackTransferEngine();

    private int mPacketSize;
    private int mBufferCheckSize;
    private InputStream mInput;
    private long mTotal;
    private long mSent;
    private volatile LocalPlaybackTransferEngineCallback mCallback;

    private LocalPlaybackTransferEngine() {
    }

    public static LocalPlaybackTransferEngine getInstance() {
        return INSTANCE;
    }

    /** Sizes reported by the device (EXTRA_SEND_PACKET_SIZE, EXTRA_BUFFER_CHECK_SIZE). */
    public synchronized void init(int packetSize, int bufferCheckSize) {
        mPacketSize = packetSize;
        mBufferCheckSize = bufferCheckSize;
    }

    public void setTransferCallback(LocalPlaybackTransferEngineCallback callback) {
        mCallback = callback;
    }

    /** Starts sending; false when the sizes are not set, the file cannot be read or the client is missing. */
    public synchronized boolean startTransfer(File file) {
        stop();
        if (mPacketSize <= 0 || mBufferCheckSize <= 0 || file == null || LocalPlaybackModelClient.getInstance() == null) {
            ZLogger.w("startTransfer: packet " + mPacketSize + ", buffer " + mBufferCheckSize + ", file " + file);
            return false;
        }
        try {
            mInput = new FileInputStream(file);
        } catch (IOException e) {
            ZLogger.w("startTransfer: " + e.getMessage());
            return false;
        }
        mTotal = file.length();
        mSent = 0;
        if (mTotal == 0) {
            finish();
        } else {
            sendWindow();
        }
        return true;
    }

    /** The device has confirmed this many bytes. */
    public synchronized void updateTransferState(int receivedLength) {
        if (mInput == null) {
            return;
        }
        LocalPlaybackTransferEngineCallback callback = mCallback;
        if (callback != null) {
            callback.onTransferProgressChanged((int) (Math.min(receivedLength, mTotal) * 100 / mTotal));
        }
        if (receivedLength >= mTotal) {
            finish();
        } else if (receivedLength >= mSent) {
            sendWindow();
        }
    }

    private void sendWindow() {
        LocalPlaybackModelClient client = LocalPlaybackModelClient.getInstance();
        long windowEnd = Math.min(mTotal, mSent + mBufferCheckSize);
        try {
            while (mSent < windowEnd) {
                int n = (int) Math.min(mPacketSize, windowEnd - mSent);
                byte[] packet = new byte[n];
                int read = 0;
                while (read < n) {
                    int r = mInput.read(packet, read, n - read);
                    if (r < 0) {
                        throw new IOException("file shorter than " + mTotal + " bytes");
                    }
                    read += r;
                }
                mSent += n;
                client.writeSongData(packet, n, mSent == windowEnd);
            }
        } catch (IOException e) {
            ZLogger.w("transfer: " + e.getMessage());
            stop();
            client.reportWriteFailed();
        }
    }

    private void finish() {
        stop();
        LocalPlaybackModelClient.getInstance().validateSong();
    }

    /** Stops sending (used on cancel, close and failure). */
    public synchronized void stop() {
        if (mInput != null) {
            try {
                mInput.close();
            } catch (IOException e) {
                // nothing more to read anyway
            }
            mInput = null;
        }
    }
}
