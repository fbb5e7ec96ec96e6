/*
 * Carries a raw HID command byte array and an array of longs through a Parcel. Both are written
 * and read in the same order: bytes first, then longs.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class HidCmdByteArray implements Parcelable {
    public byte[] mHidCmdBytes = null;
    public long[] mAHBData = null;

    public HidCmdByteArray() {
    }

    protected HidCmdByteArray(Parcel in) {
        mHidCmdBytes = in.createByteArray();
        mAHBData = in.createLongArray();
    }

    /**
     * Only references are copied, so the new object and res share both arrays; changing an element
     * through one shows through the other.
     */
    public HidCmdByteArray(HidCmdByteArray res) {
        mHidCmdBytes = res.mHidCmdBytes;
        mAHBData = res.mAHBData;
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
        dest.writeByteArray(mHidCmdBytes);
        dest.writeLongArray(mAHBData);
    }
}
