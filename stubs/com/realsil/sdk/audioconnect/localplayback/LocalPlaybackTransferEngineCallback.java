// Stand-in for LocalPlaybackTransferEngineCallback of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry).
 */
public abstract class LocalPlaybackTransferEngineCallback {

    /** 0 to 100, each time the device confirms a window of the song. */
    public void onTransferProgressChanged(int progress) {
    }
}
