/*
 * Holds a left and right gain as doubles and carries them through Android Parcels, with a copy
 * constructor for duplicating a setting.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class ANCTuningParam implements Parcelable{
    public double mLeftGain;
    public double mRightGain;

    public ANCTuningParam(){
        mLeftGain = 0;
        mRightGain = 0;
    }

    /**
     * Copies both gains field by field; a null param throws NullPointerException.
     */
    public ANCTuningParam(ANCTuningParam param) {
        mLeftGain = param.mLeftGain;
        mRightGain = param.mRightGain;
    }

    /**
     * Reads left then right, the same order writeToParcel writes them; changing the order in only
     * one of the two methods would swap the gains.
     */
    protected ANCTuningParam(Parcel in) {
        mLeftGain = in.readDouble();
        mRightGain = in.readDouble();

    }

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
