/*
 * Carries a code string and a match flag through a Parcel, and has a public no-argument
 * constructor for building one directly.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeCodeBean implements Parcelable{

    public String code;
    public boolean match;

    /**
     * This constructor is public, so it can be called outside CREATOR. It reads code then match,
     * the order writeToParcel uses.
     */
    public UpgradeCodeBean(Parcel in) {
        code = in.readString();
        match = in.readBoolean();
    }

    public static final Creator<UpgradeCodeBean> CREATOR = new Creator<UpgradeCodeBean>() {
        @Override
        public UpgradeCodeBean createFromParcel(Parcel in) {
            return new UpgradeCodeBean(in);
        }

        @Override
        public UpgradeCodeBean[] newArray(int size) {
            return new UpgradeCodeBean[size];
        }
    };

    public UpgradeCodeBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeBoolean(match);
    }
}
