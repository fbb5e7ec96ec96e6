/*
 * Carries a phone number, a brand, an identity string, content and a long time value, and makes
 * them Parcelable in that order.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrashInfo implements Parcelable {
    public String tel;
    public String brand;
    public String identifyInfo;
    public String content;
    public long time;

    /**
     * This constructor is public, so any code can rebuild an instance from a Parcel positioned at
     * this object's data.
     */
    public CrashInfo(Parcel in) {
        tel = in.readString();
        brand = in.readString();
        identifyInfo = in.readString();
        content = in.readString();
        // time is the last entry and a long on both sides, so the full 64-bit value round-trips
        // unchanged.
        time = in.readLong();
    }

    public CrashInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeString(brand);
        dest.writeString(identifyInfo);
        dest.writeString(content);
        dest.writeLong(time);
    }

    public static final Parcelable.Creator<CrashInfo> CREATOR = new Parcelable.Creator<CrashInfo>() {
        @Override
        public CrashInfo createFromParcel(Parcel parcel) {
            return new CrashInfo(parcel);
        }

        @Override
        public CrashInfo[] newArray(int i) {
            return new CrashInfo[i];
        }
    };
}
