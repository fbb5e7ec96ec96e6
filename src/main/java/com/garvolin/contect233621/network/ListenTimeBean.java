/*
 * Wraps three strings, level, time and unit, and serializes them into an Android Parcel and back
 * in that order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class ListenTimeBean implements Parcelable {

    public String level;
    public String time;
    public String unit;

    public ListenTimeBean() {
    }

    /**
     * All three fields are strings, so a changed read order would still decode without error and
     * quietly shuffle the values; it must stay aligned with writeToParcel.
     */
    protected ListenTimeBean(Parcel in) {
        level = in.readString();
        time = in.readString();
        unit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(time);
        dest.writeString(unit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Android so parcels and arrays of this type can be recreated.
     */
    public static final Creator<ListenTimeBean> CREATOR = new Creator<ListenTimeBean>() {
        @Override
        public ListenTimeBean createFromParcel(Parcel in) {
            return new ListenTimeBean(in);
        }

        @Override
        public ListenTimeBean[] newArray(int size) {
            return new ListenTimeBean[size];
        }
    };
}
