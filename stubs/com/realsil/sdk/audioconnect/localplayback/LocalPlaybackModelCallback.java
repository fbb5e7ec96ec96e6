// Stand-in for LocalPlaybackModelCallback of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

import android.os.Bundle;

import com.realsil.sdk.bbpro.internal.ModelClientCallback;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry): the
 * device's answers about songs stored on it. Result values: 1 = done, 0 = failed. Every report
 * has an empty default; they arrive on the headset's thread.
 */
public abstract class LocalPlaybackModelCallback extends ModelClientCallback {

    /** Keys LocalPlaybackModelClient.EXTRA_*. */
    public void onGetDeviceInfoReport(Bundle deviceInfo) {
    }

    public void onEnterSongTransferModeReport(boolean success) {
    }

    public void onExitSongTransferModeReport(boolean success) {
    }

    public void onCancelTransferReport(boolean success) {
    }

    /** The device stored a window of the song; the value is the bytes received so far. */
    public void onWriteSuccessReport(int receivedLength) {
    }

    public void onWriteFailedReport() {
    }

    /** The whole song arrived and was kept. */
    public void onTransferWasValidReport(int result) {
    }

    /** Start of a song-list file (0 header.bin, 1 name.bin); size 0 means there is none. */
    public void onGetFileHeaderReport(int result, long fileSize) {
    }

    public void onGetFileContentReport(int index, byte[] content) {
    }

    /** End of a song-list file; the check value (CRC-32 of the content, little-endian) closes the file. */
    public void onGetFileFooterReport(int result, byte[] checkValue) {
    }

    public void onAddOrDeleteSongToPlaylistReport(int result) {
    }

    public void onDeleteSingleSongReport(int result) {
    }

    public void onDeleteAllSongReport(int result) {
    }
}
