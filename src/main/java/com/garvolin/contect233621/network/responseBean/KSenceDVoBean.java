/*
 * Holds one summary entry whose range and threshold values are doubles, alongside string fields
 * and a long timestamp, and serialises it field by field into a Parcel. SenceGetData reads and
 * writes lists of these entries through CREATOR.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class KSenceDVoBean implements Parcelable {

    /**
     * avg is a String while max and min are doubles, so avg is parcelled with writeString, not
     * writeDouble.
     */
    public String avg;
    public String dateStr;
    public double max;
    public String maxAbnormal;
    public String measureDate;
    public double min;
    public String minAbnormal;
    public double thresholdMax;
    public double thresholdMin;
    public long timeStamp;
    public String uid;

    /**
     * Reads follow declaration order with matching types: strings by readString, the four range
     * and threshold values by readDouble, and timeStamp by readLong. For example, a max written as
     * 36.5 with writeDouble reads back as exactly 36.5.
     */
    protected KSenceDVoBean(Parcel in) {
        avg = in.readString();
        dateStr = in.readString();
        max = in.readDouble();
        maxAbnormal = in.readString();
        measureDate = in.readString();
        min = in.readDouble();
        minAbnormal = in.readString();
        thresholdMax = in.readDouble();
        thresholdMin = in.readDouble();
        timeStamp = in.readLong();
        uid = in.readString();
    }

    public static final Creator<KSenceDVoBean> CREATOR = new Creator<KSenceDVoBean>() {
        @Override
        public KSenceDVoBean createFromParcel(Parcel in) {
            return new KSenceDVoBean(in);
        }

        @Override
        public KSenceDVoBean[] newArray(int size) {
            return new KSenceDVoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position here and in the parcel constructor, or every
     * later value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avg);
        parcel.writeString(dateStr);
        parcel.writeDouble(max);
        parcel.writeString(maxAbnormal);
        parcel.writeString(measureDate);
        parcel.writeDouble(min);
        parcel.writeString(minAbnormal);
        parcel.writeDouble(thresholdMax);
        parcel.writeDouble(thresholdMin);
        parcel.writeLong(timeStamp);
        parcel.writeString(uid);
    }
}
