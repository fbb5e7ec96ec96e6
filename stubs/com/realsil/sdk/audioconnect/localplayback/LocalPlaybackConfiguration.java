// Stand-in for LocalPlaybackConfiguration of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry): where
 * the song-list files fetched from the device are kept.
 */
public final class LocalPlaybackConfiguration {
    private static final LocalPlaybackConfiguration INSTANCE = new LocalPlaybackConfiguration();

    private volatile String cacheDirPath;

    private LocalPlaybackConfiguration() {
    }

    public static LocalPlaybackConfiguration getInstance() {
        return INSTANCE;
    }

    /** Null until set. */
    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }
}
