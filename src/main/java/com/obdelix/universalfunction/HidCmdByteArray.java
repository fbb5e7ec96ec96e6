/*
 * Carries a HID command byte array and a long array together through an Android Parcel, so the
 * pair can be passed between components.
 */
package com.obdelix.universalfunction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HidCmdByte Array parcelable class for pass byte array to other classes
 */

public class HidCmdByteArray implements Parcelable {
    public byte[] mHidCmdBytes = null;
    public long[] mAHBData = null;

    public HidCmdByteArray() {
    }

    protected HidCmdByteArray(Parcel in) {
        // Reads in the order writeToParcel writes, bytes then longs; changing one order without
        // the other corrupts the data.
        this.mHidCmdBytes = in.createByteArray();
        this.mAHBData = in.createLongArray();
    }

    /**
     * Copies only the array references, so both objects share the same arrays.
     */
    public HidCmdByteArray(HidCmdByteArray copy) {
        mHidCmdBytes = copy.mHidCmdBytes;
        mAHBData = copy.mAHBData;
    }

    public static final Creator<HidCmdByteArray> CREATOR = new Creator<HidCmdByteArray>() {
        @Override
        public HidCmdByteArray createFromParcel(Parcel in) {
            return new HidCmdByteArray(in);
        }

        @Override
        public HidCmdByteArray[] newArray(int size) {
            return new HidCmdByteArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.mHidCmdBytes);
        dest.writeLongArray(this.mAHBData);
    }
}
