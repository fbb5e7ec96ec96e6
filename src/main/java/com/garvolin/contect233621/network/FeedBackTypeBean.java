/*
 * Carries a name string, an id string and a selection flag through an Android Parcel in a fixed
 * field order.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackTypeBean implements Parcelable {

    public String typeName;
    public String typeId;
    public boolean selected;

    public FeedBackTypeBean() {
    }

    /**
     * Reading the two strings in the opposite order would not fail; it would just swap name and
     * id, so this order stays tied to writeToParcel.
     */
    protected FeedBackTypeBean(Parcel in) {
        typeName = in.readString();
        typeId = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(typeId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedBackTypeBean> CREATOR = new Creator<FeedBackTypeBean>() {
        @Override
        public FeedBackTypeBean createFromParcel(Parcel in) {
            return new FeedBackTypeBean(in);
        }

        @Override
        public FeedBackTypeBean[] newArray(int size) {
            return new FeedBackTypeBean[size];
        }
    };
}
