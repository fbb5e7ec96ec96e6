/*
 * Packs a string id, an int and a name string into an Android Parcel and restores them in the same
 * order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceSelectBean implements Parcelable {

    public String id;
    public int imgId;
    public String name;

    /**
     * This constructor is public, so outside code can decode a parcel directly; the reads must
     * still keep the string, int, string order of writeToParcel.
     */
    public DeviceSelectBean(Parcel in) {
        id = in.readString();
        imgId = in.readInt();
        name = in.readString();
    }

    public DeviceSelectBean() {
    }

    public static final Creator<DeviceSelectBean> CREATOR = new Creator<DeviceSelectBean>() {
        @Override
        public DeviceSelectBean createFromParcel(Parcel in) {
            return new DeviceSelectBean(in);
        }

        @Override
        public DeviceSelectBean[] newArray(int size) {
            return new DeviceSelectBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id or name survives the round trip, because Parcel writes a null marker for
        // strings and readString returns null for it.
        dest.writeString(id);
        dest.writeInt(imgId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
