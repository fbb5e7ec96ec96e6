/*
 * Mirrors the KSenceDVoBean layout, except that max, min and the two thresholds are ints, so a
 * value such as 72 is carried as an int rather than a double. Instances pass through a Parcel, and
 * SenceGetData holds lists of them.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class KSenceIVoBean implements Parcelable {

    public String avg;
    public String dateStr;
    public int max;
    public String maxAbnormal;
    public String measureDate;
    public int min;
    public String minAbnormal;
    public int thresholdMax;
    public int thresholdMin;
    public long timeStamp;
    public String uid;

    /**
     * This constructor is public, unlike the sibling bean's, so other code can rebuild an instance
     * from a Parcel positioned at its first field. It reads strings with readString, the four int
     * values with readInt and timeStamp with readLong.
     */
    public KSenceIVoBean(Parcel in) {
        avg = in.readString();
        dateStr = in.readString();
        max = in.readInt();
        maxAbnormal = in.readString();
        measureDate = in.readString();
        min = in.readInt();
        minAbnormal = in.readString();
        thresholdMax = in.readInt();
        thresholdMin = in.readInt();
        timeStamp = in.readLong();
        uid = in.readString();
    }

    /**
     * Empty constructor for building an instance and filling the public fields directly.
     */
    public KSenceIVoBean() {

    }

    public static final Creator<KSenceIVoBean> CREATOR = new Creator<KSenceIVoBean>() {
        @Override
        public KSenceIVoBean createFromParcel(Parcel in) {
            return new KSenceIVoBean(in);
        }

        @Override
        public KSenceIVoBean[] newArray(int size) {
            return new KSenceIVoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Ints take four bytes and the long takes eight, so changing max from int to double here
        // without changing the read would misalign every field after it.
        parcel.writeString(avg);
        parcel.writeString(dateStr);
        parcel.writeInt(max);
        parcel.writeString(maxAbnormal);
        parcel.writeString(measureDate);
        parcel.writeInt(min);
        parcel.writeString(minAbnormal);
        parcel.writeInt(thresholdMax);
        parcel.writeInt(thresholdMin);
        parcel.writeLong(timeStamp);
        parcel.writeString(uid);
    }
}
