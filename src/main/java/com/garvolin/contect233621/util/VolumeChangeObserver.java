package com.garvolin.contect233621.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Music-stream volume: read, set, and told when it changes (the system's VOLUME_CHANGED_ACTION
 * broadcast for STREAM_MUSIC).
 */
public class VolumeChangeObserver {
    /**
     * The action and its stream-type extra are written out as string literals.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMusicVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void changeVolume(int volume) {
        // Flags 0 changes the level without showing the system volume panel or playing a sound;
        // the value should lie in 0..getMaxMusicVolume().
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // A second call does nothing, so the first receiver stays the only one.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast comes for every stream; the -1 default drops intents without the
                // extra. The listener is read on each delivery, so setting it later needs no
                // re-registration.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && volumeChangeListener != null) {
                    // Reports the level read now rather than a value carried in the intent.
                    volumeChangeListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so registerReceiver can register again; unregistering when nothing is
            // registered does nothing.
            receiver = null;
        }
    }
}
