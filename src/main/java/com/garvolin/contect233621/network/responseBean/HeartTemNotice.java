/*
 * Bundles a heart-rate notice string, a temperature notice string and a uid into a Parcelable
 * value.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartTemNotice implements Parcelable {

    public String heartrateNotice;
    public String tempNotice;
    public String uid;


    /**
     * Reads the three strings in the order they were written. A field that was null when written
     * comes back as null, because Parcel strings preserve null.
     */
    protected HeartTemNotice(Parcel in) {
        heartrateNotice = in.readString();
        tempNotice = in.readString();
        uid = in.readString();
    }

    public static final Creator<HeartTemNotice> CREATOR = new Creator<HeartTemNotice>() {
        @Override
        public HeartTemNotice createFromParcel(Parcel in) {
            return new HeartTemNotice(in);
        }

        @Override
        public HeartTemNotice[] newArray(int size) {
            return new HeartTemNotice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order heartrateNotice, tempNotice, uid is the contract the constructor relies on.
        parcel.writeString(heartrateNotice);
        parcel.writeString(tempNotice);
        parcel.writeString(uid);
    }
}
