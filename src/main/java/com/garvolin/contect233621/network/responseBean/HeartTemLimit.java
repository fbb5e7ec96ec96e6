/*
 * Holds heart-rate limits as ints and temperature limits as doubles, together with a uid, and
 * passes them through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartTemLimit implements Parcelable{

    public int heartrateMax;
    public int heartrateMin;
    public double temperatureMax;
    public double temperatureMin;
    public String uid;

    /**
     * Each read must use the same type as its matching write: two readInt calls, two readDouble
     * calls, then readString. Reading a double where an int was written would take eight bytes
     * instead of four and shift every later value.
     */
    protected HeartTemLimit(Parcel in) {
        heartrateMax = in.readInt();
        heartrateMin = in.readInt();
        temperatureMax = in.readDouble();
        temperatureMin = in.readDouble();
        uid = in.readString();
    }

    public static final Creator<HeartTemLimit> CREATOR = new Creator<HeartTemLimit>() {
        @Override
        public HeartTemLimit createFromParcel(Parcel in) {
            return new HeartTemLimit(in);
        }

        @Override
        public HeartTemLimit[] newArray(int size) {
            return new HeartTemLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int, int, double, double, string sequence here is the layout the constructor depends
        // on.
        parcel.writeInt(heartrateMax);
        parcel.writeInt(heartrateMin);
        parcel.writeDouble(temperatureMax);
        parcel.writeDouble(temperatureMin);
        parcel.writeString(uid);
    }
}
