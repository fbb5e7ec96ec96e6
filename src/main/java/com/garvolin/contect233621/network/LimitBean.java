/*
 * Holds a value string, an id string and a selection flag, and round-trips them through an Android
 * Parcel.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class LimitBean implements Parcelable {
    public String value;
    public String id;
    public boolean selected;

    public LimitBean() {
    }

    /**
     * Value comes before id here, matching writeToParcel; both strings would read without error in
     * either order, so a mismatch would just swap them.
     */
    protected LimitBean(Parcel in) {
        value = in.readString();
        id = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(id);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this to recreate single instances and arrays of this type.
     */
    public static final Creator<LimitBean> CREATOR = new Creator<LimitBean>() {
        @Override
        public LimitBean createFromParcel(Parcel in) {
            return new LimitBean(in);
        }

        @Override
        public LimitBean[] newArray(int size) {
            return new LimitBean[size];
        }
    };
}
