/*
 * Pairs a phone number with a password for a set-password request, parcelled as two strings in the
 * order tel, then pwd.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class SetPwd implements Parcelable {
    public String tel;
    public String pwd;

    public static final Creator<SetPwd> CREATOR = new Creator<SetPwd>() {
        @Override
        public SetPwd createFromParcel(Parcel in) {
            return new SetPwd(in);
        }

        @Override
        public SetPwd[] newArray(int size) {
            return new SetPwd[size];
        }
    };

    public SetPwd() {

    }

    protected SetPwd(Parcel in) {
        // Both fields are strings, so reversing these reads would swap the phone number and the
        // password without any error.
        tel = in.readString();
        pwd = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeString(pwd);
    }
}
