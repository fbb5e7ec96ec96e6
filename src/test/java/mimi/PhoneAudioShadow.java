package mimi;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The phone's audio as Android reports it, with earphones plugged in: Robolectric's AudioManager has no
 * output properties (sample rate, frames per buffer) and no headset.
 */
@Implements(AudioManager.class)
public class PhoneAudioShadow extends ShadowAudioManager {
    public PhoneAudioShadow() {
        setWiredHeadsetOn(true);
    }

    @Implementation
    protected String getProperty(String key) {
        return AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "48000"
                : AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key) ? "256" : null;
    }
}
