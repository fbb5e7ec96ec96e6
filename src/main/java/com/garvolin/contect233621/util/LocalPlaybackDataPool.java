package com.garvolin.contect233621.util;

import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list of the headset's local playback, shared by the playback screens, and whether the
 * headset's playlist must be refreshed.
 */
public class LocalPlaybackDataPool {
    private static final LocalPlaybackDataPool INSTANCE = new LocalPlaybackDataPool();

    private final List<SongInfo> songInfoList = new ArrayList<>();
    private boolean whetherNeedToUpdatePlaylist;

    public static LocalPlaybackDataPool getInstance() {
        return INSTANCE;
    }

    public synchronized List<SongInfo> getSongInfoList() {
        // Returns a copy, so callers can change it without touching the pool.
        return new ArrayList<>(songInfoList);
    }

    public synchronized void setSongInfoList(List<SongInfo> list) {
        songInfoList.clear();
        // A null list simply empties the pool.
        if (list != null) {
            songInfoList.addAll(list);
        }
    }

    public void setWhetherNeedToUpdatePlaylist(boolean whetherNeedToUpdatePlaylist) {
        this.whetherNeedToUpdatePlaylist = whetherNeedToUpdatePlaylist;
    }

    public synchronized void clear() {
        songInfoList.clear();
        // Resets the refresh flag together with the songs.
        whetherNeedToUpdatePlaylist = false;
    }
}
