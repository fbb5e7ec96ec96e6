/*
 * Passes a value string, an int id and a selection flag through an Android Parcel in a fixed
 * order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class MaxVolBean implements Parcelable {

    public String value;
    public int id;
    public boolean selected;

    public MaxVolBean() {
    }

    /**
     * Reads string, int and byte in the order writeToParcel writes them; id is an int here, so it
     * uses readInt and writeInt rather than the string calls.
     */
    protected MaxVolBean(Parcel in) {
        value = in.readString();
        id = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(id);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaxVolBean> CREATOR = new Creator<MaxVolBean>() {
        @Override
        public MaxVolBean createFromParcel(Parcel in) {
            return new MaxVolBean(in);
        }

        @Override
        public MaxVolBean[] newArray(int size) {
            return new MaxVolBean[size];
        }
    };
}
