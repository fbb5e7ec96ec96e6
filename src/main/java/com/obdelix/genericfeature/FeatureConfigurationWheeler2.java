/*
 * Carries a feature configuration across Android Parcel boundaries. The first group of fields
 * records which features are switched on, with the chosen AI profile and ANC level. The second
 * group records which features are offered and how many levels each has. The copy constructor
 * clones every field. writeToParcel and the Parcel constructor move the same 21 values as ints in
 * one fixed order, so the two must always change together.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureConfigurationWheeler2 implements Parcelable {

    /**
     * Current state: the six enabled flags plus the selected AI profile and ANC level. Every flag
     * starts false except isSVPEnabled.
     */
    public boolean isAdaptiveHybridType = false;
    public boolean isANCEnabled = false;
    public boolean isAIEnabled = false;
    public boolean isWVPEnabled = false;
    public boolean isSVPEnabled = true;
    public boolean isBinauralRecordingEnabled = false;
    public int AIProfile = 0;
    public int ANCLevel = 0;

    public boolean isFeatureCtrEnabled = false;

    /**
     * Capability flags and level counts. Binaural recording, firmware update and whisper tuning
     * default to true; the rest default to false or 0.
     */
    public boolean isANCAvailable = false;
    public boolean isAIAvailable = false;
    public boolean isTriggerAvailable = false;
    public boolean isWVPAvailable = false;
    public boolean isSVPAvailable = false;
    public boolean isEQAvailable = false;
    public boolean isBinauralRecordingAvailable = true;
    public boolean isFwUpdateAvailable = true;
    public boolean isWhisperTuningAvailable = true;
    public boolean isAdaptiveOrFixedAvailable = false;
    public int ANCAvailableLevels = 0;
    public int AIAvailableLevels = 0;

    /**
     * Leaves every field at its initializer default, so a fresh instance already reports SVP
     * enabled and three capabilities available.
     */
    public FeatureConfigurationWheeler2() {

    }

    /**
     * All fields are primitives, so the copy shares nothing with config afterwards. config must
     * not be null.
     */
    public FeatureConfigurationWheeler2(FeatureConfigurationWheeler2 config) {
        this.isAdaptiveHybridType = config.isAdaptiveHybridType;
        this.isANCEnabled = config.isANCEnabled;
        this.isAIEnabled = config.isAIEnabled;
        this.isWVPEnabled = config.isWVPEnabled;
        this.isSVPEnabled = config.isSVPEnabled;
        this.isBinauralRecordingEnabled = config.isBinauralRecordingEnabled;
        this.AIProfile = config.AIProfile;
        this.ANCLevel = config.ANCLevel;
        this.isFeatureCtrEnabled = config.isFeatureCtrEnabled;
        this.isANCAvailable = config.isANCAvailable;
        this.isAIAvailable = config.isAIAvailable;
        this.isTriggerAvailable = config.isTriggerAvailable;
        this.isWVPAvailable = config.isWVPAvailable;
        this.isSVPAvailable = config.isSVPAvailable;
        this.isEQAvailable = config.isEQAvailable;
        this.isBinauralRecordingAvailable = config.isBinauralRecordingAvailable;
        this.isFwUpdateAvailable = config.isFwUpdateAvailable;
        this.isWhisperTuningAvailable = config.isWhisperTuningAvailable;
        this.isAdaptiveOrFixedAvailable = config.isAdaptiveOrFixedAvailable;
        this.ANCAvailableLevels = config.ANCAvailableLevels;
        this.AIAvailableLevels = config.AIAvailableLevels;

    }

    // Booleans are parcelled inverted: 0 means true, 1 means false.
    protected FeatureConfigurationWheeler2(Parcel in) {
        // Reads must follow writeToParcel exactly: 6 flags, AIProfile, ANCLevel, then 11 flags and
        // the two level counts. Any int other than 0 becomes false.
        isAdaptiveHybridType = in.readInt() == 0 ? true : false;
        isANCEnabled = in.readInt() == 0 ? true : false;
        isAIEnabled = in.readInt() == 0 ? true : false;
        isWVPEnabled = in.readInt() == 0 ? true : false;
        isSVPEnabled = in.readInt() == 0 ? true : false;
        isBinauralRecordingEnabled = in.readInt() == 0 ? true : false;
        AIProfile = in.readInt();
        ANCLevel = in.readInt();
        isFeatureCtrEnabled = in.readInt() == 0 ? true : false;
        isANCAvailable = in.readInt() == 0 ? true : false;
        isAIAvailable = in.readInt() == 0 ? true : false;
        isTriggerAvailable = in.readInt() == 0 ? true : false;
        isWVPAvailable = in.readInt() == 0 ? true : false;
        isSVPAvailable = in.readInt() == 0 ? true : false;
        isEQAvailable = in.readInt() == 0 ? true : false;
        isBinauralRecordingAvailable = in.readInt() == 0 ? true : false;
        isFwUpdateAvailable = in.readInt() == 0 ? true : false;
        isWhisperTuningAvailable = in.readInt() == 0 ? true : false;
        isAdaptiveOrFixedAvailable = in.readInt() == 0 ? true : false;
        ANCAvailableLevels = in.readInt();
        AIAvailableLevels = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<FeatureConfigurationWheeler2> CREATOR = new Creator<FeatureConfigurationWheeler2>() {
        @Override
        public FeatureConfigurationWheeler2 createFromParcel(Parcel in) {
            return new FeatureConfigurationWheeler2(in);
        }

        @Override
        public FeatureConfigurationWheeler2[] newArray(int size) {
            return new FeatureConfigurationWheeler2[size];
        }
    };

    /**
     * Returns 0 because only ints are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as 0 for true and 1 for false; for example, isANCEnabled true writes
        // 0. Ints go out unchanged. A new field must be added here and in the Parcel constructor
        // at the same position.
        dest.writeInt(isAdaptiveHybridType ? 0 : 1);
        dest.writeInt(isANCEnabled ? 0 : 1);
        dest.writeInt(isAIEnabled ? 0 : 1);
        dest.writeInt(isWVPEnabled ? 0 : 1);
        dest.writeInt(isSVPEnabled ? 0 : 1);
        dest.writeInt(isBinauralRecordingEnabled ? 0 : 1);
        dest.writeInt(AIProfile);
        dest.writeInt(ANCLevel);
        dest.writeInt(isFeatureCtrEnabled ? 0 : 1);
        dest.writeInt(isANCAvailable ? 0 : 1);
        dest.writeInt(isAIAvailable ? 0 : 1);
        dest.writeInt(isTriggerAvailable ? 0 : 1);
        dest.writeInt(isWVPAvailable ? 0 : 1);
        dest.writeInt(isSVPAvailable ? 0 : 1);
        dest.writeInt(isEQAvailable ? 0 : 1);
        dest.writeInt(isBinauralRecordingAvailable ? 0 : 1);
        dest.writeInt(isFwUpdateAvailable ? 0 : 1);
        dest.writeInt(isWhisperTuningAvailable ? 0 : 1);
        dest.writeInt(isAdaptiveOrFixedAvailable ? 0 : 1);
        dest.writeInt(ANCAvailableLevels);
        dest.writeInt(AIAvailableLevels);
    }
}
