/*
 * Carries a device identifier with heart-rate and temperature reminder bounds, and makes them
 * Parcelable; the layout is one string, two ints, then two doubles.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartTemRequest implements Parcelable {

    public String uid;// 设备的MAC地址
    public int heartrateMin;// 心率开始提醒峰值
    public int heartrateMax;// 心率结束提醒峰值
    public double temperatureMin;// 耳温开始提醒峰值
    public double temperatureMax;// 耳温结束峰值


    /**
     * Reads uid, both heart-rate ints, then both temperature doubles, matching writeToParcel;
     * values are restored exactly as written, with no range check between each min and max.
     */
    public HeartTemRequest(Parcel in) {
        uid = in.readString();
        heartrateMin = in.readInt();
        heartrateMax = in.readInt();
        temperatureMin = in.readDouble();
        temperatureMax = in.readDouble();
    }

    public HeartTemRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(heartrateMin);
        dest.writeInt(heartrateMax);
        // Doubles keep fractional temperatures, so 37.5 round-trips unchanged.
        dest.writeDouble(temperatureMin);
        dest.writeDouble(temperatureMax);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeartTemRequest> CREATOR = new Creator<HeartTemRequest>() {
        @Override
        public HeartTemRequest createFromParcel(Parcel in) {
            return new HeartTemRequest(in);
        }

        @Override
        public HeartTemRequest[] newArray(int size) {
            return new HeartTemRequest[size];
        }
    };
}
