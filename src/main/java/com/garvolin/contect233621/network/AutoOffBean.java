/*
 * Holds an int value, two strings and a selection flag, and flattens them into an Android Parcel
 * and back in a matching field order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoOffBean implements Parcelable {

    public int autoTimeValue;
    public String autoTimeInfo;
    public boolean selected;
    public String customTime;

    public AutoOffBean() {
    }

    /**
     * The read order is int, string, byte, string, mirroring writeToParcel; the flag sits between
     * the two strings, so both methods must change together.
     */
    protected AutoOffBean(Parcel in) {
        autoTimeValue = in.readInt();
        autoTimeInfo = in.readString();
        selected = in.readByte() != 0;
        customTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoTimeValue);
        dest.writeString(autoTimeInfo);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(customTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<AutoOffBean> CREATOR = new Creator<AutoOffBean>() {
        @Override
        public AutoOffBean createFromParcel(Parcel in) {
            return new AutoOffBean(in);
        }

        @Override
        public AutoOffBean[] newArray(int size) {
            return new AutoOffBean[size];
        }
    };
}
