/*
 * Carries a phone number, a country code and a password string for a login request, and makes the
 * three Parcelable, writing and reading them in the same order.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginEncodeBean implements Parcelable {
    public String tel;
    public String nationalCode;
    public String pwd;

    public LoginEncodeBean(){}

    /**
     * Reads tel, nationalCode and pwd in writeToParcel's order; any null string written is
     * restored as null.
     */
    protected LoginEncodeBean(Parcel in) {
        tel = in.readString();
        nationalCode = in.readString();
        pwd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeString(nationalCode);
        dest.writeString(pwd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginEncodeBean> CREATOR = new Creator<LoginEncodeBean>() {
        @Override
        public LoginEncodeBean createFromParcel(Parcel in) {
            return new LoginEncodeBean(in);
        }

        @Override
        public LoginEncodeBean[] newArray(int size) {
            return new LoginEncodeBean[size];
        }
    };
}
