/*
 * Builds a page-visit record. At construction each environment field copies the current value of
 * the matching Constants field, the caller fills pageCode, lastPageCode and duringTime, and the
 * whole object can be flattened into a Parcel and rebuilt by CREATOR. The Parcel constructor and
 * writeToParcel walk the same fifteen entries in the same order.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolin.contect233621.util.Constants;

/**
 * 上传页面数据
 */
public class AppPageBean implements Parcelable {
    /**
     * These defaults are read once for each new instance, so a later change to Constants does not
     * reach an existing object; a Parcel rebuild replaces them with the written values.
     */
    public String area = Constants.area;
    public String mid = Constants.mid;
    public int phoneType = Constants.phoneType;
    public String phoneBrand = Constants.phoneBrand;
    public String phone = Constants.phone;
    public String phoneInfo = Constants.phoneInfo;
    public String phoneOs = Constants.phoneOs;
    public String appVersion = Constants.appVersion;
    public String deviceType = Constants.deviceType;
    public String firmwareVersion = Constants.firmwareVersion;
    public String blAddress = Constants.blAddress;
    public String oaid = Constants.oaid;
    /**
     * 页面标识
     */
    public String pageCode;
    /**
     * 上一页面标识
     */
    public String lastPageCode;
    /**
     * 停留时间
     */
    public String duringTime;

    public AppPageBean() {
    }

    protected AppPageBean(Parcel in) {
        area = in.readString();
        mid = in.readString();
        // phoneType is the only int in the layout. It sits third, between mid and phoneBrand, so
        // readInt here must line up with writeInt at the same position in writeToParcel.
        phoneType = in.readInt();
        phoneBrand = in.readString();
        phone = in.readString();
        phoneInfo = in.readString();
        phoneOs = in.readString();
        appVersion = in.readString();
        deviceType = in.readString();
        firmwareVersion = in.readString();
        blAddress = in.readString();
        oaid = in.readString();
        pageCode = in.readString();
        lastPageCode = in.readString();
        duringTime = in.readString();
    }

    public static final Creator<AppPageBean> CREATOR = new Creator<AppPageBean>() {
        @Override
        public AppPageBean createFromParcel(Parcel in) {
            return new AppPageBean(in);
        }

        @Override
        public AppPageBean[] newArray(int size) {
            return new AppPageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position here and in the Parcel constructor.
        dest.writeString(area);
        dest.writeString(mid);
        dest.writeInt(phoneType);
        dest.writeString(phoneBrand);
        dest.writeString(phone);
        dest.writeString(phoneInfo);
        dest.writeString(phoneOs);
        dest.writeString(appVersion);
        dest.writeString(deviceType);
        dest.writeString(firmwareVersion);
        dest.writeString(blAddress);
        dest.writeString(oaid);
        dest.writeString(pageCode);
        dest.writeString(lastPageCode);
        dest.writeString(duringTime);
    }
}
