/*
 * Declares noise-cancelling and related controls: switching NR, ANC, ambient inclusion and voice
 * trigger on or off, choosing fixed, adaptive or listed modes, and tuning sensitivity,
 * aggressiveness and gating. Setters return an int, and so do getCustomANCTuning and
 * getFeatureConfiguration, which also take a caller-supplied object.
 */
package com.obdelix.cnxtusbcheadset;

import java.util.List;

public interface IANC {
    int setNREnabled(boolean isEnabled, String packageName);

    boolean getNREnabled();

    int setANCLevel(int level);

    int getANCLevel();

    int setAmbientFusionTuning(float val);

    int setVoiceTriggerCount(int mCount);

    int setANCMode(int mode);

    int getANCMode();

    // This method to set voice trigger enabled or not .
    int setVoiceTriggerEnabled(boolean isVoiceTriggerEnabled);

    boolean getVoiceTriggerEnabled();

    int getVoiceTriggerCount();

    int setGoogleAssistantAppEnabled(boolean val);

    boolean getANCEnabled();

    boolean getWhisperModeAvailable();

    int fixedANC();

    int adaptANC();

    int setANCEnabled(boolean val);

    int setSensitivityParameters(float value);

    int setAggressivenessParameters(float value);

    int setGatingParameters(final float value);

    float getCurrentSensitivity();

    float getCurrentAggressiveness();

    float getCurrentGating();

    int setAmbientInclusionEnabled(boolean isEnabled);

    boolean getAmbientInclusionEnabled();

    int setAmbientInclusionLevel(int level);

    int getAmbientInclusionLevel();

    List<AvailableMode> getAvailableANCMode();

    int setCurANCMode(AvailableMode currentMode);

    AvailableMode getCurANCMode();

    int setCustomANCTuning(ANCTuningParam param);

    int getCustomANCTuning(ANCTuningParam param);

    int getFeatureConfiguration(FeatureConfiguration featureCfg);

    int setANCLevelTuning(float val);
}
