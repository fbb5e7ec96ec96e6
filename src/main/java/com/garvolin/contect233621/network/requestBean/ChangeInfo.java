/*
 * Carries a phone number, a head image value and a nickname for a profile change, and makes them
 * Parcelable.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeInfo implements Parcelable {
    public String tel;
    public String headImg;
    public String nickName;

    public ChangeInfo() { }

    /**
     * This constructor is public, so any code can rebuild an instance from a Parcel; it reads tel,
     * headImg and nickName in the order writeToParcel writes them.
     */
    public ChangeInfo(Parcel parcel) {
        this.tel = parcel.readString();
        this.headImg = parcel.readString();
        this.nickName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.tel);
        parcel.writeString(this.headImg);
        parcel.writeString(this.nickName);
    }

    public static final Parcelable.Creator<ChangeInfo> CREATOR = new Parcelable.Creator<ChangeInfo>() {
        @Override
        public ChangeInfo createFromParcel(Parcel parcel) {
            return new ChangeInfo(parcel);
        }

        @Override
        public ChangeInfo[] newArray(int i) {
            return new ChangeInfo[i];
        }
    };
}
