/*
 * Holds six band settings (band number, filter type, frequency, sample rate, Q factor and gain) as
 * public fields that can be copied or moved through an Android Parcel.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

public class EQParam implements Parcelable{
    public int bandNum;
    public int filterType;
    public int frequency;
    public int sampleRate;
    public double qFactor;
    public int gain;

    public static final Creator<EQParam> CREATOR = new Creator<EQParam>() {
        @Override
        public EQParam createFromParcel(Parcel in) {
            return new EQParam(in);
        }

        @Override
        public EQParam[] newArray(int size) {
            return new EQParam[size];
        }
    };

    /**
     * All fields start at zero.
     */
    public EQParam() {
    }

    /**
     * Copies all six fields from a non-null source.
     */
    public EQParam(EQParam param) {
        bandNum = param.bandNum;
        frequency = param.frequency;
        qFactor = param.qFactor;
        gain = param.gain;
        filterType = param.filterType;
        sampleRate = param.sampleRate;
    }

    /**
     * Parcel order is bandNum, frequency, qFactor, gain, filterType, sampleRate, not declaration
     * order; writeToParcel uses the same sequence, and both must change together or values land in
     * the wrong fields.
     */
    protected EQParam(Parcel in) {
        bandNum = in.readInt();
        frequency = in.readInt();
        qFactor = in.readDouble();
        gain = in.readInt();
        filterType = in.readInt();
        sampleRate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bandNum);
        dest.writeInt(frequency);
        dest.writeDouble(qFactor);
        dest.writeInt(gain);
        dest.writeInt(filterType);
        dest.writeInt(sampleRate);
    }
}
