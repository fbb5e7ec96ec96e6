/*
 * Carries an id and url pair that Android can flatten into a Parcel and rebuild, so the value can
 * cross component boundaries.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadImageResult implements Parcelable{

    public String id;
    public String url;


    /**
     * Reads id then url, the order writeToParcel writes them; a Parcel holds values by position,
     * not by name, so swapping either side exchanges the two strings.
     */
    protected HeadImageResult(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

    public static final Creator<HeadImageResult> CREATOR = new Creator<HeadImageResult>() {
        @Override
        public HeadImageResult createFromParcel(Parcel in) {
            return new HeadImageResult(in);
        }

        @Override
        public HeadImageResult[] newArray(int size) {
            return new HeadImageResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(url);
    }
}
