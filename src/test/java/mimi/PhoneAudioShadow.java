package mimi;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The phone's audio as Android reports it, with earphones plugged in and its microphone: Robolectric's AudioManager has no
 * output properties (sample rate, frames per buffer) no headset and no microphone.
 */
@Implements(AudioManager.class)
public class PhoneAudioShadow extends ShadowAudioManager {
    public PhoneAudioShadow() {
        setWiredHeadsetOn(true);
        AudioDeviceInfo mic = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build();
        // The builder knows only output types: the port gets the input type of the built-in microphone.
        ReflectionHelpers.setField(ReflectionHelpers.getField(mic, "mPort"), "mType", 0x80000004);
        setInputDevices(Collections.singletonList(mic));
    }

    @Implementation
    protected String getProperty(String key) {
        return AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "48000"
                : AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key) ? "256" : null;
    }
}
