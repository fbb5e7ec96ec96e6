/*
 * Carries eleven boolean flags and moves them through an Android Parcel: mIsFeatureCtrlEnabled
 * plus five Available and five Enabled flags. Both constructors start every flag false. The Parcel
 * constructor then reads the flags in declaration order, one byte each, with any nonzero byte
 * taken as true. writeToParcel emits the flags in that same order as ints of 1 or 0. Adding a flag
 * means updating the field list, both constructors and writeToParcel at the same position.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureConfigFM3 implements Parcelable {
    public boolean mIsFeatureCtrlEnabled;
    public boolean mIsDiagnoseAvailable;
    public boolean mIsHiFiFMAvailable;
    public boolean mIsDongleLRDetectAvailable;
    public boolean mIsLPMAvailable;
    public boolean mIsEQInFWAvailable;
    public boolean mIsDiagnoseEnabled;
    public boolean mIsHiFiFMEnabled;
    public boolean mIsDongleLRDetectEnabled;
    public boolean mIsLPMEnabled;
    public boolean mIsEQInFWEnabled;

    /**
     * Default state: every option unavailable and disabled.
     */
    public FeatureConfigFM3() {
        mIsFeatureCtrlEnabled = false;
        mIsDiagnoseAvailable = false;
        mIsHiFiFMAvailable = false;
        mIsDongleLRDetectAvailable = false;
        mIsLPMAvailable = false;
        mIsEQInFWAvailable = false;
        mIsDiagnoseEnabled = false;
        mIsHiFiFMEnabled = false;
        mIsDongleLRDetectEnabled = false;
        mIsLPMEnabled = false;
        mIsEQInFWEnabled = false;
    }

    protected FeatureConfigFM3(Parcel in) {
        mIsFeatureCtrlEnabled = false;
        mIsDiagnoseAvailable = false;
        mIsHiFiFMAvailable = false;
        mIsDongleLRDetectAvailable = false;
        mIsLPMAvailable = false;
        mIsEQInFWAvailable = false;
        mIsDiagnoseEnabled = false;
        mIsHiFiFMEnabled = false;
        mIsDongleLRDetectEnabled = false;
        mIsLPMEnabled = false;
        mIsEQInFWEnabled = false;

        // Reads follow field order; e.g. a byte of 2 still gives true, and only 0 gives false.
        mIsFeatureCtrlEnabled = in.readByte() != 0;
        mIsDiagnoseAvailable = in.readByte() != 0;
        mIsHiFiFMAvailable = in.readByte() != 0;
        mIsDongleLRDetectAvailable = in.readByte() != 0;
        mIsLPMAvailable = in.readByte() != 0;
        mIsEQInFWAvailable = in.readByte() != 0;
        mIsDiagnoseEnabled = in.readByte() != 0;
        mIsHiFiFMEnabled = in.readByte() != 0;
        mIsDongleLRDetectEnabled = in.readByte() != 0;
        mIsLPMEnabled = in.readByte() != 0;
        mIsEQInFWEnabled = in.readByte() != 0;
    }

    /**
     * Rebuilds single instances through the Parcel constructor and allocates typed arrays of the
     * requested size.
     */
    public static final Creator<FeatureConfigFM3> CREATOR = new Creator<FeatureConfigFM3>() {
        @Override
        public FeatureConfigFM3 createFromParcel(Parcel in) {
            return new FeatureConfigFM3(in);
        }

        @Override
        public FeatureConfigFM3[] newArray(int size) {
            return new FeatureConfigFM3[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes an int, 1 for true or 0 for false, in the same field sequence the
        // Parcel constructor reads.
        dest.writeInt(mIsFeatureCtrlEnabled ? 1 : 0);
        dest.writeInt(mIsDiagnoseAvailable ? 1 : 0);
        dest.writeInt(mIsHiFiFMAvailable ? 1 : 0);
        dest.writeInt(mIsDongleLRDetectAvailable ? 1 : 0);
        dest.writeInt(mIsLPMAvailable ? 1 : 0);
        dest.writeInt(mIsEQInFWAvailable ? 1 : 0);
        dest.writeInt(mIsDiagnoseEnabled ? 1 : 0);
        dest.writeInt(mIsHiFiFMEnabled ? 1 : 0);
        dest.writeInt(mIsDongleLRDetectEnabled ? 1 : 0);
        dest.writeInt(mIsLPMEnabled ? 1 : 0);
        dest.writeInt(mIsEQInFWEnabled ? 1 : 0);

    }
}
