/*
 * Builds a record of one device-control action. Twelve environment fields start as the current
 * values of matching Constants fields, the caller fills the action type, code, description, result
 * and failure reason, and the object can be flattened into a Parcel and rebuilt by CREATOR.
 * Seventeen entries travel in one fixed order, with phoneType as the only int.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolin.contect233621.util.Constants;

public class DeviceControlBean implements Parcelable {
    /**
     * These are read from Constants on each construction, so later changes to Constants do not
     * update an existing instance; the Parcel constructor overwrites them with the written values.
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
     * 控制类型
     */
    public String actionType;
    /**
     * 控制编码
     */
    public String actionCode;
    /**
     * 控制描述
     */
    public String actionDesc;
    /**
     * 执行结果
     */
    public String actionResult;
    /**
     * 失败理由
     */
    public String actionReDesc;


    public DeviceControlBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, moving actionResult ahead of
     * actionDesc on one side only would silently swap those two strings, since both are strings
     * and no error is raised.
     */
    protected DeviceControlBean(Parcel in) {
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
        oaid = in.readString();
        actionType = in.readString();
        actionCode = in.readString();
        actionDesc = in.readString();
        actionResult = in.readString();
        actionReDesc = in.readString();
    }

    public static final Creator<DeviceControlBean> CREATOR = new Creator<DeviceControlBean>() {
        @Override
        public DeviceControlBean createFromParcel(Parcel in) {
            return new DeviceControlBean(in);
        }

        @Override
        public DeviceControlBean[] newArray(int size) {
            return new DeviceControlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this list and the Parcel constructor in step when a field is added or removed.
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
        dest.writeString(actionType);
        dest.writeString(actionCode);
        dest.writeString(actionDesc);
        dest.writeString(actionResult);
        dest.writeString(actionReDesc);
    }
}
