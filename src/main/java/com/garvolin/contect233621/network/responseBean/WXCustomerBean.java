/*
 * Holds a wxNum string and a phone number and moves them through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class WXCustomerBean implements Parcelable{
    public String wxNum;//微信号
    public String phoneNumber;//其他个人信息,此处为手机号

    /**
     * phoneNumber is read before wxNum, the reverse of declaration order, to match writeToParcel.
     * Both are strings, so reordering only one side would not fail but would swap the two values.
     */
    protected WXCustomerBean(Parcel in) {
        phoneNumber = in.readString();
        wxNum = in.readString();
    }

    public static final Creator<WXCustomerBean> CREATOR = new Creator<WXCustomerBean>() {
        @Override
        public WXCustomerBean createFromParcel(Parcel in) {
            return new WXCustomerBean(in);
        }

        @Override
        public WXCustomerBean[] newArray(int size) {
            return new WXCustomerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(phoneNumber);
        parcel.writeString(wxNum);
    }
}
