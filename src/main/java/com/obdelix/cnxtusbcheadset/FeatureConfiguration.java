/*
 * Carries a headset's feature state across a Parcel. The first group of fields holds what is
 * switched on or selected, and the second what the device offers. writeToParcel flattens the
 * values into twenty-one ints, and the Parcel constructor, reached through CREATOR, rebuilds them,
 * so both must walk the same ints in the same order. The copy constructor gives a field-by-field
 * duplicate.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureConfiguration implements Parcelable {

    public boolean isAdaptiveHybridType = false;
    public boolean isANCEnabled = false;
    public boolean isAIEnabled = false;
    public boolean isWVPEnabled = false;
    /**
     * Defaults are not uniform: SVP starts enabled, and binaural recording, firmware update and
     * whisper tuning start available, so a default-constructed object reports these as true.
     */
    public boolean isSVPEnabled = true;
    public boolean isBinauralRecordingEnabled = false;
    public int ANCLevel = 0;
    public int AIProfile = 0;
    public boolean isFeatureCtrEnabled = false;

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

    public FeatureConfiguration() {
    }

    protected FeatureConfiguration(Parcel in) {
        // Booleans arrive inverted: 0 means true and any other value false, matching
        // writeToParcel, which writes 0 for true and 1 for false. For example, isANCEnabled true
        // goes out as 0 and comes back as true.
        isAdaptiveHybridType = in.readInt() == 0 ? true : false;
        isANCEnabled = in.readInt() == 0 ? true : false;
        isAIEnabled = in.readInt() == 0 ? true : false;
        isWVPEnabled = in.readInt() == 0 ? true : false;
        isSVPEnabled = in.readInt() == 0 ? true : false;
        isBinauralRecordingEnabled = in.readInt() == 0 ? true : false;
        // AIProfile is read before ANCLevel, unlike the field declaration order, because
        // writeToParcel writes it first; changing the order on one side only would swap the two
        // values on arrival.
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
     * Every field is a primitive, so the new object shares no state with res; res must be
     * non-null.
     */
    public FeatureConfiguration(FeatureConfiguration res) {
        this.isAdaptiveHybridType = res.isAdaptiveHybridType;
        this.isANCEnabled = res.isANCEnabled;
        this.isAIEnabled = res.isAIEnabled;
        this.isWVPEnabled = res.isWVPEnabled;
        this.isSVPEnabled = res.isSVPEnabled;
        this.isBinauralRecordingEnabled = res.isBinauralRecordingEnabled;
        this.AIProfile = res.AIProfile;
        this.ANCLevel = res.ANCLevel;
        this.isFeatureCtrEnabled = res.isFeatureCtrEnabled;

        this.isANCAvailable = res.isANCAvailable;
        this.isAIAvailable = res.isAIAvailable;
        this.isTriggerAvailable = res.isTriggerAvailable;
        this.isWVPAvailable = res.isWVPAvailable;
        this.isSVPAvailable = res.isSVPAvailable;
        this.isEQAvailable = res.isEQAvailable;
        this.isBinauralRecordingAvailable = res.isBinauralRecordingAvailable;
        this.isFwUpdateAvailable = res.isFwUpdateAvailable;
        this.isWhisperTuningAvailable = res.isWhisperTuningAvailable;
        this.isAdaptiveOrFixedAvailable = res.isAdaptiveOrFixedAvailable;
        this.ANCAvailableLevels = res.ANCAvailableLevels;
        this.AIAvailableLevels = res.AIAvailableLevels;

    }

    public static final Creator<FeatureConfiguration> CREATOR = new Creator<FeatureConfiguration>() {
        @Override
        public FeatureConfiguration createFromParcel(Parcel in) {
            return new FeatureConfiguration(in);
        }

        @Override
        public FeatureConfiguration[] newArray(int size) {
            return new FeatureConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 for false and 0 for true. The Parcel constructor depends on
        // this inverse mapping, so changing one side alone flips every flag on the receiving end.
        dest.writeInt(!isAdaptiveHybridType ? 1 : 0);
        dest.writeInt(!isANCEnabled ? 1 : 0);
        dest.writeInt(!isAIEnabled ? 1 : 0);
        dest.writeInt(!isWVPEnabled ? 1 : 0);
        dest.writeInt(!isSVPEnabled ? 1 : 0);
        dest.writeInt(!isBinauralRecordingEnabled ? 1 : 0);
        // This sequence is the wire layout; a new field must take the same slot both here and in
        // the Parcel constructor.
        dest.writeInt(AIProfile);
        dest.writeInt(ANCLevel);
        dest.writeInt(!isFeatureCtrEnabled ? 1 : 0);

        dest.writeInt(!isANCAvailable ? 1 : 0);
        dest.writeInt(!isAIAvailable ? 1 : 0);
        dest.writeInt(!isTriggerAvailable ? 1 : 0);
        dest.writeInt(!isWVPAvailable ? 1 : 0);
        dest.writeInt(!isSVPAvailable ? 1 : 0);
        dest.writeInt(!isEQAvailable ? 1 : 0);
        dest.writeInt(!isBinauralRecordingAvailable ? 1 : 0);
        dest.writeInt(!isFwUpdateAvailable ? 1 : 0);
        dest.writeInt(!isWhisperTuningAvailable ? 1 : 0);
        dest.writeInt(!isAdaptiveOrFixedAvailable ? 1:0);
        dest.writeInt(ANCAvailableLevels);
        dest.writeInt(AIAvailableLevels);
    }
}
