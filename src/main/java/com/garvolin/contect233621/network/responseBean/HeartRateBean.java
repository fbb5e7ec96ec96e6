/*
 * Holds one heart-rate entry's range and threshold values, two abnormal strings, a measure date
 * and two display date strings, all as text, and round-trips them through a Parcel. The parcel
 * constructor and writeToParcel must agree on the field order, which differs from the order the
 * fields are declared in.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateBean implements Parcelable {
    public String max;
    public String min;
    public String measureDate;
    public String thresholdMin;
    public String thresholdMax;
    public String maxAbnormal;
    public String minAbnormal;

    public String dateStr;
    public String dateFullStr;

    /**
     * Lets callers create an empty instance and assign the public fields directly, since the
     * parcel constructor is protected.
     */
    public HeartRateBean() {

    }

    /**
     * The parcel order is dateStr, dateFullStr, max, min, measureDate, thresholdMax, thresholdMin,
     * then the two abnormal strings. thresholdMax comes before thresholdMin here even though the
     * fields are declared the other way round.
     */
    protected HeartRateBean(Parcel in) {
        dateStr = in.readString();
        dateFullStr = in.readString();
        max = in.readString();
        min = in.readString();
        measureDate = in.readString();
        thresholdMax = in.readString();
        thresholdMin = in.readString();
        maxAbnormal = in.readString();
        minAbnormal = in.readString();
    }

    public static final Creator<HeartRateBean> CREATOR = new Creator<HeartRateBean>() {
        @Override
        public HeartRateBean createFromParcel(Parcel in) {
            return new HeartRateBean(in);
        }

        @Override
        public HeartRateBean[] newArray(int size) {
            return new HeartRateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the constructor's read order exactly. A new field has to go into the same
        // slot on both sides.
        parcel.writeString(dateStr);
        parcel.writeString(dateFullStr);
        parcel.writeString(max);
        parcel.writeString(min);
        parcel.writeString(measureDate);
        parcel.writeString(thresholdMax);
        parcel.writeString(thresholdMin);
        parcel.writeString(maxAbnormal);
        parcel.writeString(minAbnormal);
    }


}
