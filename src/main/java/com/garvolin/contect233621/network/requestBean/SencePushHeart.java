/*
 * Packs a uid, an integer max and min and a date string into a Parcelable. The Parcel constructor
 * and writeToParcel share one field order: uid, max, min, dateStr.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class SencePushHeart implements Parcelable {
    public String uid;
    public int max;
    public int min;
    public String dateStr;

    public static final Creator<SencePushHeart> CREATOR = new Creator<SencePushHeart>() {
        @Override
        public SencePushHeart createFromParcel(Parcel in) {
            return new SencePushHeart(in);
        }

        @Override
        public SencePushHeart[] newArray(int size) {
            return new SencePushHeart[size];
        }
    };

    public SencePushHeart(Parcel in) {
        uid = in.readString();
        // max is read before min, and swapping these two reads would silently exchange the bounds
        // because both are ints.
        max = in.readInt();
        min = in.readInt();
        dateStr = in.readString();
    }

    public SencePushHeart() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(max);
        dest.writeInt(min);
        dest.writeString(dateStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
