/*
 * Parcelable holder for one EQ band setting: band index, frequency, Q factor, gain, filter type
 * and sample rate, with a copy constructor for duplicating a setting.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class EQParam implements Parcelable {
    public int band;
    public int frequency;
    public double qFactor;
    public int gain;
    public int filterType;
    public int sampleRate;

    public EQParam() {

    }

    public EQParam(EQParam other) {
        // Copies field by field; every field is a primitive, so the copy shares nothing with
        // other.
        this.band = other.band;
        this.frequency = other.frequency;
        this.qFactor = other.qFactor;
        this.gain = other.gain;
        this.filterType = other.filterType;
        this.sampleRate = other.sampleRate;
    }

    protected EQParam(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, with qFactor as a double
        // between ints; changing one side alone misreads every later field.
        band = in.readInt();
        frequency = in.readInt();
        qFactor = in.readDouble();
        gain = in.readInt();
        filterType = in.readInt();
        sampleRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(band);
        dest.writeInt(frequency);
        dest.writeDouble(qFactor);
        dest.writeInt(gain);
        dest.writeInt(filterType);
        dest.writeInt(sampleRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EQParam> CREATOR = new Creator<EQParam>() {
        @Override
        public EQParam createFromParcel(Parcel source) {
            return new EQParam(source);
        }

        @Override
        public EQParam[] newArray(int size) {
            return new EQParam[size];
        }
    };
}
