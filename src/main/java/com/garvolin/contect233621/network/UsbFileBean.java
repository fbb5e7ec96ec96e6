/*
 * Carries four strings, including a path and a size kept as text, and makes them Parcelable;
 * writeToParcel and the Parcel constructor use the same four-field order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class UsbFileBean implements Parcelable {

    public String id;
    public String path;
    public String size;
    public String name;

    /**
     * This is the only constructor, so code outside this package and its subclasses has no
     * constructor to call and goes through CREATOR.
     */
    protected UsbFileBean(Parcel in) {
        id = in.readString();
        path = in.readString();
        size = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UsbFileBean> CREATOR = new Creator<UsbFileBean>() {
        @Override
        public UsbFileBean createFromParcel(Parcel in) {
            return new UsbFileBean(in);
        }

        @Override
        public UsbFileBean[] newArray(int size) {
            return new UsbFileBean[size];
        }
    };
}
