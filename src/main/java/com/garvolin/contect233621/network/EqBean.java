/*
 * Bundles two strings, a selection flag and two int values for passing through an Android Parcel,
 * writing and reading them in the same sequence.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class EqBean implements Parcelable {
    public String id;
    public String value;
    public boolean selected;
    public int iconSelectedId;
    public int iconUnselectId;

    public EqBean() {
    }

    /**
     * Mirrors writeToParcel field for field: two strings, one byte for the flag, then the two ints
     * in selected-then-unselect order, so swapping the int reads would silently swap the two
     * values.
     */
    protected EqBean(Parcel in) {
        id = in.readString();
        value = in.readString();
        selected = in.readByte() != 0;
        iconSelectedId = in.readInt();
        iconUnselectId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(iconSelectedId);
        dest.writeInt(iconUnselectId);
    }

    /**
     * Zero means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EqBean> CREATOR = new Creator<EqBean>() {
        @Override
        public EqBean createFromParcel(Parcel in) {
            return new EqBean(in);
        }

        @Override
        public EqBean[] newArray(int size) {
            return new EqBean[size];
        }
    };
}
