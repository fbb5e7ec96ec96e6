// Stand-in for SongInfo of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback.entity;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry): one
 * song in the device's song list.
 */
public class SongInfo {
    private final int songIndexInFileList;
    private final byte[] songNameBuffer;
    private boolean checked;

    public SongInfo(int songIndexInFileList, byte[] songNameBuffer) {
        this.songIndexInFileList = songIndexInFileList;
        this.songNameBuffer = songNameBuffer;
    }

    public int getSongIndexInFileList() {
        return songIndexInFileList;
    }

    /** The name as the device stores it (UTF-8). */
    public byte[] getSongNameBuffer() {
        return songNameBuffer;
    }

    public String getSongName() {
        return new String(songNameBuffer, StandardCharsets.UTF_8);
    }

    /** The stand-in keeps no play lists: nothing reads the index back. */
    public void setRelatePlayListIndex(int relatePlayListIndex) {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "SongInfo{" + songIndexInFileList + ": " + getSongName() + "}";
    }
}
