/*
 * Carries a mode's id, name and selected flag and makes them Parcelable. writeToParcel writes id,
 * name, then a flag byte, and CREATOR hands the Parcel to the constructor, which reads them back
 * in that same order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchModeBean implements Parcelable {
    public String modeId;
    public String modeName;
    public boolean selected;

    public TouchModeBean() {
    }

    protected TouchModeBean(Parcel in) {
        modeId = in.readString();
        modeName = in.readString();
        // The flag travels as byte 1 or 0, and a nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modeId);
        dest.writeString(modeName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TouchModeBean> CREATOR = new Creator<TouchModeBean>() {
        @Override
        public TouchModeBean createFromParcel(Parcel in) {
            return new TouchModeBean(in);
        }

        @Override
        public TouchModeBean[] newArray(int size) {
            return new TouchModeBean[size];
        }
    };
}
