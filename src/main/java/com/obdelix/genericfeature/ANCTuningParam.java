/*
 * Holds a left and right gain pair that can be copied or written to and rebuilt from an Android
 * Parcel.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

public class ANCTuningParam implements Parcelable {
    public double mLeftGain;
    public double mRightGain;


    public static final Creator<ANCTuningParam> CREATOR = new Creator<ANCTuningParam>() {
        @Override
        public ANCTuningParam createFromParcel(Parcel in) {
            return new ANCTuningParam(in);
        }

        @Override
        public ANCTuningParam[] newArray(int size) {
            return new ANCTuningParam[size];
        }
    };

    public ANCTuningParam() {
        mLeftGain = 0;
        mRightGain = 0;
    }

    /**
     * Reads left then right, the order writeToParcel writes them; changing one order without the
     * other swaps the two gains.
     */
    protected ANCTuningParam(Parcel in) {
        mLeftGain = in.readDouble();
        mRightGain = in.readDouble();
    }

    /**
     * Field-by-field copy; the source must be non-null.
     */
    public ANCTuningParam(ANCTuningParam param) {
        mLeftGain = param.mLeftGain;
        mRightGain = param.mRightGain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLeftGain);
        dest.writeDouble(mRightGain);
    }
}
