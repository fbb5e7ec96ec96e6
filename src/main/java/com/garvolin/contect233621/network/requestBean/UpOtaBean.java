/*
 * Describes one firmware-upgrade report. Most fields copy device and app data from Constants when
 * the object is built, and four fields hold per-report values. Only currentFWVersion, otaCode,
 * stage and time go through the parcel; the field initializers fill the rest again from Constants
 * whenever either constructor runs, including on the receiving side.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolin.contect233621.util.Constants;

public class UpOtaBean implements Parcelable {
    /**
     * Each initializer reads the Constants value at construction time, so a later reassignment in
     * Constants does not reach an existing instance.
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
    /**
     * The fields from here that have no initializer start as null or 0, and the caller must set
     * them.
     */
    public String currentFWVersion;
    public String otaCode;
    public int stage;
    public String time;
    public String oaid = Constants.oaid;

    public static final Creator<UpOtaBean> CREATOR = new Creator<UpOtaBean>() {
        @Override
        public UpOtaBean createFromParcel(Parcel in) {
            return new UpOtaBean(in);
        }

        @Override
        public UpOtaBean[] newArray(int size) {
            return new UpOtaBean[size];
        }
    };

    public UpOtaBean() {

    }

    /**
     * The field initializers have already run before these reads, so the Constants-backed fields
     * hold this process's Constants values, not the sender's.
     */
    protected UpOtaBean(Parcel in) {
        currentFWVersion = in.readString();
        otaCode = in.readString();
        stage = in.readInt();
        time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentFWVersion);
        dest.writeString(otaCode);
        dest.writeInt(stage);
        dest.writeString(time);
    }


    @Override
    public String toString() {
        // Every entry after the first starts on a new line with one leading space, because the
        // separator is a newline followed by a space.
        return "area: " + area + "\n "
                + "mid: " + mid + "\n "
                + "phoneType: " + phoneType + "\n "
                + "phoneBrand: " + phoneBrand + "\n "
                + "phone: " + phone + "\n "
                + "phoneInfo: " + phoneInfo + "\n "
                + "phoneOs: " + phoneOs + "\n "
                + "appVersion: " + appVersion + "\n "
                + "deviceType: " + deviceType + "\n "
                + "firmwareVersion: " + firmwareVersion + "\n "
                + "blAddress: " + blAddress + "\n "
                + "currentFWVersion: " + currentFWVersion + "\n "
                + "otaCode: " + otaCode + "\n "
                + "stage: " + stage + "\n "
                + "time: " + time + "\n "
                + "oaid: " + oaid;
    }


}
