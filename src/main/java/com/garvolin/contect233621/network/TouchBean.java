/*
 * Carries one string value plus selected and enabled flags and makes them Parcelable:
 * writeToParcel flattens the three fields, and CREATOR rebuilds an instance through the Parcel
 * constructor, which must read them in the same order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchBean implements Parcelable {
    public String functionValue;
    public boolean selected;
    public boolean enabled;

    public TouchBean() {
    }

    protected TouchBean(Parcel in) {
        functionValue = in.readString();
        // Each flag was written as byte 1 or 0, so any nonzero byte restores true.
        selected = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionValue);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TouchBean> CREATOR = new Creator<TouchBean>() {
        @Override
        public TouchBean createFromParcel(Parcel in) {
            return new TouchBean(in);
        }

        @Override
        public TouchBean[] newArray(int size) {
            return new TouchBean[size];
        }
    };
}
