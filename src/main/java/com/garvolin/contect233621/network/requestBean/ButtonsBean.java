/*
 * Builds a tracking-event record for a widget action. Each environment field starts as the current
 * value of the matching Constants field, the caller sets pageCode, widgetCode, actionCode and
 * actionDesc, and the object can be flattened into a Parcel and rebuilt through CREATOR. Both
 * directions walk sixteen entries in one fixed order.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolin.contect233621.util.Constants;

/**
 * 埋点
 */
public class ButtonsBean implements Parcelable {

    /**
     * Each new instance reads these static values at that moment, so changing Constants afterwards
     * leaves existing objects unchanged; the Parcel constructor overwrites them with whatever was
     * written.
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
     * 控件标识
     */
    public String widgetCode;
    /**
     * 控件事件类型
     */
    public String actionCode;
    /**
     * 控件事件说明
     */
    public String actionDesc;

    public ButtonsBean() {
    }

    protected ButtonsBean(Parcel in) {
        area = in.readString();
        mid = in.readString();
        // The one int entry comes third, so the reader calls readInt exactly where writeToParcel
        // calls writeInt; a string read there would misalign every later field.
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
        widgetCode = in.readString();
        actionCode = in.readString();
        actionDesc = in.readString();
    }

    public static final Creator<ButtonsBean> CREATOR = new Creator<ButtonsBean>() {
        @Override
        public ButtonsBean createFromParcel(Parcel in) {
            return new ButtonsBean(in);
        }

        @Override
        public ButtonsBean[] newArray(int size) {
            return new ButtonsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the Parcel layout; keep it identical to the Parcel constructor when
        // adding or removing fields.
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
        dest.writeString(widgetCode);
        dest.writeString(actionCode);
        dest.writeString(actionDesc);
    }
}
