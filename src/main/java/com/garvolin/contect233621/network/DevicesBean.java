/*
 * Moves a name, a selection flag, an id and an address through an Android Parcel, with reads and
 * writes in one shared order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicesBean implements Parcelable {

    public String name;
    public boolean selected;
    public String id;
    public String address;

    public DevicesBean(Parcel in) {
        name = in.readString();
        selected = in.readByte() != 0;
        id = in.readString();
        address = in.readString();
    }

    public DevicesBean() {
    }

    public static final Creator<DevicesBean> CREATOR = new Creator<DevicesBean>() {
        @Override
        public DevicesBean createFromParcel(Parcel in) {
            return new DevicesBean(in);
        }

        @Override
        public DevicesBean[] newArray(int size) {
            return new DevicesBean[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(name);
        // The flag is written second, between name and id, so the constructor reads a byte at that
        // position and treats nonzero as true.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(id);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
