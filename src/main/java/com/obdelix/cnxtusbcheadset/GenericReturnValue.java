/*
 * Wraps a single int result so it can cross a Parcel, where it is written and read as one int. The
 * copy constructor takes the value from another instance.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericReturnValue implements Parcelable {
    public int resValue = 0;

    public GenericReturnValue() {
    }

    public GenericReturnValue(GenericReturnValue res) {
        resValue = res.resValue;
    }

    /**
     * Reads exactly one int, mirroring writeToParcel, so the parcel must be positioned at that
     * value.
     */
    public GenericReturnValue(Parcel in) {
        resValue = in.readInt();
    }

    public static final Creator<GenericReturnValue> CREATOR = new Creator<GenericReturnValue>() {
        @Override
        public GenericReturnValue createFromParcel(Parcel in) {
            return new GenericReturnValue(in);
        }

        @Override
        public GenericReturnValue[] newArray(int size) {
            return new GenericReturnValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resValue);
    }
}
