/*
 * Builds a crash-log record. Eleven environment fields start as the current values of matching
 * Constants fields, the caller adds pageCode and logInfo, and the object can be flattened into a
 * Parcel and rebuilt by CREATOR. The layout has thirteen entries, with phoneType as the only int,
 * and both directions must keep it.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolin.contect233621.util.Constants;

/**
 * 奔溃日志
 */
public class CrashBean implements Parcelable {
    /**
     * Defaults are taken when the object is constructed; the Parcel constructor replaces all of
     * them with the written values.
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
    public String pageCode;
    public String logInfo;

    public CrashBean() {
    }

    protected CrashBean(Parcel in) {
        area = in.readString();
        mid = in.readString();
        phoneType = in.readInt();
        phoneBrand = in.readString();
        phone = in.readString();
        phoneInfo = in.readString();
        phoneOs = in.readString();
        appVersion = in.readString();
        deviceType = in.readString();
        firmwareVersion = in.readString();
        blAddress = in.readString();
        // pageCode follows blAddress directly; a reader that inserted another entry between them
        // would shift pageCode and logInfo.
        pageCode = in.readString();
        logInfo = in.readString();
    }

    public static final Creator<CrashBean> CREATOR = new Creator<CrashBean>() {
        @Override
        public CrashBean createFromParcel(Parcel in) {
            return new CrashBean(in);
        }

        @Override
        public CrashBean[] newArray(int size) {
            return new CrashBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor entry for entry.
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
        dest.writeString(pageCode);
        dest.writeString(logInfo);
    }
}
