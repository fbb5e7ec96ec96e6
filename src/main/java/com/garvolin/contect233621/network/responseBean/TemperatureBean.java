/*
 * Holds a temperature entry's range, thresholds, abnormal strings, measure date and two display
 * date strings. All are kept as text, such as "36.5", and parcelled with writeString.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class TemperatureBean implements Parcelable {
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
     * Allows an empty instance to be created and then filled by assigning the public fields.
     */
    public TemperatureBean() {

    }

    /**
     * The parcel layout starts with the two date strings, then max, min, measureDate,
     * thresholdMax, thresholdMin and the abnormal pair, which is not the declaration order.
     * Reading must follow this layout, not the field list.
     */
    protected TemperatureBean(Parcel in) {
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

    public static final Creator<TemperatureBean> CREATOR = new Creator<TemperatureBean>() {
        @Override
        public TemperatureBean createFromParcel(Parcel in) {
            return new TemperatureBean(in);
        }

        @Override
        public TemperatureBean[] newArray(int size) {
            return new TemperatureBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must list the same nine strings in the same order the constructor reads them.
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
