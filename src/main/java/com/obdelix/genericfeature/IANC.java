/*
 * Declares control of noise cancellation and related audio features: on/off and level pairs, mode
 * selection, custom tuning, aggressiveness, gating and sensitivity values, and voice-trigger
 * settings. Setters return an int result, and getFeatureConfiguration takes a
 * FeatureConfigurationWheeler2 supplied by the caller.
 */
package com.obdelix.genericfeature;

import java.util.List;

public interface IANC {
    public int getFeatureConfiguration(FeatureConfigurationWheeler2 config);

    public boolean getWhisperModeAvailable();

    public List<AvailableMode> getAvailableANCMode();

    public int setANCEnabled(boolean enabled);

    public boolean getANCEnabled();

    public int setNREnabled(boolean enabled, String NoiseReductionModel);

    public boolean getNREnabled();

    public int setANCLevel(int ANCLevel);

    public int getANCLevel();

    /**
     * Gain indices are set as floats but read back as ints, both here and for the ANC gain index.
     */
    public int setAmbientFusionGainIndex(float index);

    public int getAmbientFusionGainIndex();

    public int setANCGainIndex(float index);

    public int getANCGainIndex();

    public int setAmbientInclusionEnabled(boolean enabled);

    public boolean getAmbientInclusionEnabled();

    public int setAmbientInclusionLevel(int level);

    public int getAmbientInclusionLevel();

    /**
     * The mode can be set either as an AvailableMode, such as one from getAvailableANCMode, or as
     * a plain int through setANCMode.
     */
    public int setCurANCMode(AvailableMode mode);

    public AvailableMode getCurANCMode();

    public int setANCMode(int mode);

    public int getANCMode();

    public int adaptANC();

    public int fixedANC();

    public int setCustomANCTuning(ANCTuningParam param);

    public int getCustomANCTuning(ANCTuningParam param);

    public int setAggressivenessParameters(float param);

    public float getCurrentAggressiveness();

    public int setGatingParameters(float param);

    public float getCurrentGating();

    public int setSensitivityParameters(float param);

    public float getCurrentSensitivity();

    public int setGoogleAssistantAppEnabled(boolean enabled);

    public boolean getVoiceTriggerEnabled();

    public int setVoiceTriggerEnabled(boolean enabled);

    public int getVoiceTriggerCount();

    public int setVoiceTriggerCount(int count);
}
